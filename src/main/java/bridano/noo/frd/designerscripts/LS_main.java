/*
 * Sizes the main layout's panels and image view from the parent width and height; this script
 * never calls scaleAll, so views not set here keep their own layout.
 */
package bridano.noo.frd.designerscripts;

public class LS_main {
public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View rootPanel, anywheresoftware.b4a.keywords.LayoutValues oldLP, java.util.Map otherChanges, java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> pages, int width, int height, float scale) throws Exception{
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
pages.get("panel2").vw.setLeft(0);
pages.get("panel2").vw.setWidth((int) (1.0d*width));
pages.get("panel2").vw.setTop((int) (0.2d*height));
// The height is taken from width, not height, so panel2 is a square that starts at 20% of the
// screen height.
pages.get("panel2").vw.setHeight((int) (1.0d*width));
pages.get("panel1").vw.setLeft(0);
pages.get("panel1").vw.setWidth((int) (1.0d*width));
pages.get("panel1").vw.setTop(0);
pages.get("panel1").vw.setHeight((int) (1.0d*width));
pages.get("b4ximageview1").vw.setLeft(0);
pages.get("b4ximageview1").vw.setWidth((int) (1.0d*width));
pages.get("b4ximageview1").vw.setTop(0);
pages.get("b4ximageview1").vw.setHeight((int) (1.0d*width));
// panel2's top must already be set, because imageview1 is placed 10% of width below it.
pages.get("imageview1").vw.setTop((int) (pages.get("panel2").vw.getTop()+0.1*width));
pages.get("imageview1").vw.setWidth((int) (0.07*width));
pages.get("imageview1").vw.setHeight((int) (0.07*width));
// Width is set before left because the centring reads it: at width 1000 the view is 70 wide and
// left is 500 - 35 = 465.
pages.get("imageview1").vw.setLeft((int) (0.5*width-pages.get("imageview1").vw.getWidth()/2));
return;
}
}
