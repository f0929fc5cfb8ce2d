/*
 * Applies uniform scaling only: every view in pages is scaled by the 0.3 rate set first, and no
 * view gets an explicit position or size.
 */
package bridano.noo.frd.designerscripts;

public class LS_searchtemplate {
public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View rootPanel, anywheresoftware.b4a.keywords.LayoutValues oldLP, java.util.Map otherChanges, java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> pages, int width, int height, float scale) throws Exception{
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll((java.util.Map)(pages));
return;
}
}
