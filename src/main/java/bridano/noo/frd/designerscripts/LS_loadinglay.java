/*
 * Lays out a loading screen: every view in pages is first scaled by the 0.3 rate set just before,
 * then two views are placed as fractions of the parent width and height.
 */
package bridano.noo.frd.designerscripts;

public class LS_loadinglay {
public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View rootPanel, anywheresoftware.b4a.keywords.LayoutValues oldLP, java.util.Map otherChanges, java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> pages, int width, int height, float scale) throws Exception{
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll((java.util.Map)(pages));
// Both views share the band from 45% to 55% of height; at width 1000, b4xloading spans x 700 to
// 850 and label1 spans 200 to 690.
pages.get("b4xloading").vw.setLeft((int) (0.7d*width));
pages.get("b4xloading").vw.setWidth((int) (0.85d*width-0.7d*width));
pages.get("b4xloading").vw.setTop((int) (0.45d*height));
pages.get("b4xloading").vw.setHeight((int) (0.55d*height-0.45d*height));
pages.get("label1").vw.setLeft((int) (0.2d*width));
pages.get("label1").vw.setWidth((int) (0.69d*width-0.2d*width));
pages.get("label1").vw.setTop((int) (0.45d*height));
pages.get("label1").vw.setHeight((int) (0.55d*height-0.45d*height));
return;
}
}
