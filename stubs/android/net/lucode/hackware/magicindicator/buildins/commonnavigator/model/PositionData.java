// Stand-in for MagicIndicator (com.github.hackware1993:MagicIndicator, on JitPack only, so not served here):
// net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData, the bounds of
// one title, handed to the indicator.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.model;

public class PositionData {
    public int mLeft;
    public int mTop;
    public int mRight;
    public int mBottom;

    public int width() {
        return mRight - mLeft;
    }

    public int height() {
        return mBottom - mTop;
    }
}
