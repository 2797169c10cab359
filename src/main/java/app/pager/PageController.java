/*
 * Declares the paging operations a pager host supplies: selecting pages, looking up pages, spans,
 * widths and positions, computing bounds, and setting zoom and scroll offsets.
 */
package app.pager;

import android.graphics.RectF;

import page.Page;

public interface PageController {

    void selectPage(int pageIndex);

    int getPageSpan(int pageIndex);

    void onPageSelected(int pageIndex);

    Page getPage(int pageIndex);

    RectF computeBounds(float width, float height, float scale, boolean clip);

    void setZoom(float zoom);

    void scrollTo(float offset, int duration);

    int getPageIndex(int position);

    void setScrollOffset(float offset);

    float getPageWidth(int pageIndex);
}
