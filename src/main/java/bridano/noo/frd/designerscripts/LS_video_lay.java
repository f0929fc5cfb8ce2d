/*
 * Scales all views, then stretches the player view to fill the parent, leaving a margin of 5 times
 * scale on every side.
 */
package bridano.noo.frd.designerscripts;

public class LS_video_lay {
public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View rootPanel, anywheresoftware.b4a.keywords.LayoutValues oldLP, java.util.Map otherChanges, java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> pages, int width, int height, float scale) throws Exception{
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll((java.util.Map)(pages));
pages.get("simpleexoplayerview1").vw.setLeft((int) (5d*scale));
// The margin is subtracted twice, once for each side; at scale 2 and width 1000, left is 10 and
// width is 980.
pages.get("simpleexoplayerview1").vw.setWidth((int) (1d*width-5d*scale-5d*scale));
pages.get("simpleexoplayerview1").vw.setTop((int) (5d*scale));
pages.get("simpleexoplayerview1").vw.setHeight((int) (1d*height-5d*scale-5d*scale));
return;
}
}
