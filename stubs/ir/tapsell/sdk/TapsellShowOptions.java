// Stand-in for the Tapsell SDK's TapsellShowOptions: how the ad screen behaves (no ad server).
package ir.tapsell.sdk;

public class TapsellShowOptions {
    public int rotationMode;
    public boolean immersiveMode, backDisabled, showDialog;
    public String backDialogMessage, positiveText, negativeText, backDisabledToastMessage;
    public Integer messageTextColor, positiveBackgroundResId, negativeBackgroundResId, positiveTextColor, negativeTextColor, backgroundResId;

    public int getRotationMode() { return rotationMode; }
    public boolean isImmersiveMode() { return immersiveMode; }
    public boolean isBackDisabled() { return backDisabled; }
    public boolean isShowDialog() { return showDialog; }
    public String getWarnBackPressedDialogMessage() { return backDialogMessage; }
    public Integer getWarnBackPressedDialogMessageTextColor() { return messageTextColor; }
    public String getWarnBackPressedDialogPositiveButtonText() { return positiveText; }
    public String getWarnBackPressedDialogNegativeButtonText() { return negativeText; }
    public Integer getWarnBackPressedDialogPositiveButtonBackgroundResId() { return positiveBackgroundResId; }
    public Integer getWarnBackPressedDialogNegativeButtonBackgroundResId() { return negativeBackgroundResId; }
    public Integer getWarnBackPressedDialogPositiveButtonTextColor() { return positiveTextColor; }
    public Integer getWarnBackPressedDialogNegativeButtonTextColor() { return negativeTextColor; }
    public Integer getWarnBackPressedDialogBackgroundResId() { return backgroundResId; }
    public String getBackDisabledToastMessage() { return backDisabledToastMessage; }
}
