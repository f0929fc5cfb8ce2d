#!/bin/sh
# Run by exec-maven-plugin (generate-sources, cwd = project dir) after maven-dependency-plugin
# copied every AAR dependency (all scopes) to target/aar. Argument: ${java.home} of Maven's JDK.
#  1. classes.jar (+ libs/*.jar) of each AAR -> target/classes: on the compile and the test class path
#  2. src/main/res + each AAR's res -> target/resources.ap_ (Debian's aapt, Android 10 framework-res),
#     R.java for the app package and every AAR package that has resources, compiled into target/classes
#  3. target/test-classes/com/android/tools/test_config.properties: where Robolectric finds the apk
set -eu
JAVAC=${1:+$1/bin/}javac
T=target
rm -rf $T/gen; mkdir -p $T/gen $T/classes $T/test-classes/com/android/tools
S= P=
for a in $T/aar/*.aar; do
  d=${a%.aar}; rm -rf "$d"; unzip -qo "$a" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -qo "$j" -d $T/classes; fi
  done
  if [ -d "$d/res" ]; then S="$S -S $d/res"; fi
  if [ -s "$d/R.txt" ]; then P="$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")"; fi
done
# aapt2-only syntax in AAR resources that aapt (v1) rejects:
#  <id name="x"/>                         -> "Found tag id where item is expected"
#  <attr format=".." name="android:x"/>   -> 'Attribute "android:x" has already been defined'
#  "@id/x" in a layout before "@+id/x"    -> "No resource found that matches the given name"
find $T/aar/*/res -path '*/values*' -name '*.xml' -exec sed -i -e 's#<id #<item type="id" #g' \
  -e 's#</id>#</item>#g' -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' {} +
find $T/aar/*/res -path '*/layout*' -name '*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
aapt package -f -m --auto-add-overlay -0 webm -0 db -M src/main/AndroidManifest.xml -S src/main/res $S $([ -d src/main/assets ] && echo -A src/main/assets) \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "${P#:}" -J $T/gen -F $T/resources.ap_
"$JAVAC" -nowarn -d $T/classes $(find $T/gen -name R.java)
cat > $T/test-classes/com/android/tools/test_config.properties <<EOP
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
EOP
