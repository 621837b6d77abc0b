// Stand-in for MagicIndicator (com.github.hackware1993:MagicIndicator, on JitPack only, so not served here):
// net.lucode.hackware.magicindicator.abs.IPagerNavigator, what a MagicIndicator drives.
package net.lucode.hackware.magicindicator.abs;

public interface IPagerNavigator {
    void onAttachToMagicIndicator();

    void onDetachFromMagicIndicator();

    void notifyDataSetChanged();

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);
}
