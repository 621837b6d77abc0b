// Stand-in for MagicIndicator (com.github.hackware1993:MagicIndicator, on JitPack only, so not served here):
// net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IPagerTitleView {
    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);

    /** leavePercent goes from 0 (still selected) to 1 (left). */
    void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight);

    /** enterPercent goes from 0 (not yet entered) to 1 (selected). */
    void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight);
}
