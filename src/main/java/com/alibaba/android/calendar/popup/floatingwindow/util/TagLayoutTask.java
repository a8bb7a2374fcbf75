/*
 * Rewrites a TextView's text so that event tags appear after it as small rendered images. run
 * reads the TextView's current layout to see whether the last line is ellipsized, shortens the
 * base spannable to fit and adds "...". It then appends the text of each tag that applies
 * (modified, optional attendance) and places an ImageSpan of a rendered tag view over each tag's
 * range. The layout is read only when present, so truncation takes effect only once the TextView
 * has been laid out, and the builder field is used only for how much longer it is than the base
 * spannable.
 */
package com.alibaba.android.calendar.popup.floatingwindow.util;

import android.graphics.Bitmap;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.AppHolder;
import unnamed.ActivityStateChecker;
import unnamed.FloatWindowParam2;
import unnamed.R;
import unnamed.TagInfo;

/**
 * 将标签绘制为图片，并以ImageSpan追加到文本末尾
 */
public final class TagLayoutTask implements Runnable {
    /**
     * These fields hold the base text, the view to update, a longer text whose extra length beyond
     * the base counts as appended content, and the event whose flags decide which tags appear.
     */
    final Spannable spannable;
    final TextView textView;
    final SpannableStringBuilder builder;
    final FloatWindowParam2 param;

    public TagLayoutTask(Spannable spannable, TextView textView, SpannableStringBuilder spannableStringBuilder, FloatWindowParam2 appWindowParam) {
        this.spannable = spannable;
        this.textView = textView;
        this.builder = spannableStringBuilder;
        this.param = appWindowParam;
    }

    public void run() {
        String modifyTagText = AppHolder.getString(R.string.dt_calendar_event_modify_tag);
        String optionalAttendText = AppHolder.getString(R.string.dt_calendar_optional_attend);
        int textLength = this.spannable.length();
        List<TagInfo> tagInfos = new ArrayList<TagInfo>();
        SpannableStringBuilder result = new SpannableStringBuilder(this.spannable);
        if (this.textView.getLayout() != null) {
            // Only the last line's ellipsis count is read, since that is where the TextView cut
            // off the text.
            int ellipsisCount = this.textView.getLayout().getEllipsisCount(this.textView.getLineCount() - 1);
            int appendLength = this.builder.length() - textLength;

            if (ellipsisCount > 0) {
                int cutLength;
                // The text is cut by the ellipsis count, or also by the appended length when that
                // is at least as large, but never below empty. Then "..." is added.
                if (ellipsisCount > appendLength) {
                    cutLength = textLength - ellipsisCount;
                } else {
                    // Example: a base of 20 characters with 5 ellipsized and 8 appended gives
                    // max(0, 20 - 5 - 8) = 7 characters plus "...", so textLength becomes 10; with
                    // 10 ellipsized and 8 appended, the first branch keeps 10 characters.
                    cutLength = Math.max(0, textLength - ellipsisCount - appendLength);
                }
                result = new SpannableStringBuilder(this.spannable.subSequence(0, cutLength)).append("...");
                // textLength becomes the end of the cut text, including "...", so tag ranges start
                // right after it.
                textLength = result.length();
            }
        }

        TagInfo modifyFlag = null;

        // The modify tag's range starts right after the base text, and its text is appended so
        // that the range holds real characters for the ImageSpan to cover.
        if (this.param.isModified()) {
            modifyFlag = new TagInfo(modifyTagText,
                    textLength, textLength + modifyTagText.length(), AppHolder.getColor(R.color.ui_common_orange1_color),
                    R.drawable.calendar_bg_popup_orange_round_v2);
            tagInfos.add(modifyFlag);
            result.append(modifyTagText);
        }

        if (this.param.isOptionalAttend) {
            int offset;
            // When both tags apply, the optional tag starts where the modify tag ends, so the two
            // ranges are adjacent and do not overlap.
            if (modifyFlag != null) {
                offset = modifyFlag.end;
            } else {
                offset = textLength;
            }
            TagInfo optionalFlag = new TagInfo(optionalAttendText,
                    offset, offset + optionalAttendText.length(),
                    AppHolder.getColor(R.color.ui_common_level3_base_color),
                    R.drawable.calendar_light_gray_round_bg_v2);
            tagInfos.add(optionalFlag);
            result.append(optionalAttendText);
        }

        Iterator<TagInfo> mIterator = tagInfos.iterator();
        while (mIterator.hasNext()) {
            TagInfo info = mIterator.next();
            String text = info.text;
            int color = info.color;
            final int drawable = info.backgroundRes;

            // Each tag is drawn by a throwaway TextView inside a LinearLayout: 10 dip single-line
            // text with 6 dp side and 2 dp top and bottom padding, plus a 4 dp left margin and a 2
            // dp bottom margin around the tag.
            int vPadding = ActivityStateChecker.dp2px(AppHolder.context, 6.0f);
            int lMarginPadding = ActivityStateChecker.dp2px(AppHolder.context, 4.0f);
            int tMarginPadding = ActivityStateChecker.dp2px(AppHolder.context, 2.0f);
            TextView tv_text = new TextView(AppHolder.context);
            tv_text.setText(text);
            tv_text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
            tv_text.setTextColor(color);
            tv_text.setBackgroundResource(drawable);
            tv_text.setPadding(vPadding, tMarginPadding, vPadding, tMarginPadding);
            tv_text.setGravity(Gravity.CENTER);
            tv_text.setEllipsize(TextUtils.TruncateAt.END);
            tv_text.setMaxLines(1);
            tv_text.setLines(1);
            tv_text.setIncludeFontPadding(false);

            LinearLayout outLayout = new LinearLayout(AppHolder.context);
            LinearLayout.LayoutParams outParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);

            outParams.leftMargin = lMarginPadding;
            outParams.bottomMargin = tMarginPadding;
            outLayout.addView(tv_text, outParams);

            outLayout.setDrawingCacheEnabled(true);
            // The view is never attached to a window, so it is measured with UNSPECIFIED to get
            // its natural size, and the layout bounds add the margins to the text view's measured
            // size.
            outLayout.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

            outLayout.layout(0, 0, tv_text.getMeasuredWidth() + lMarginPadding,
                    tv_text.getMeasuredHeight() + tMarginPadding);

            // 复制绘图缓存作为标签图片
            Bitmap bitmap = null;
            // A bitmap is created from the cache before the cache is destroyed; if no cache is
            // produced, the tag is left as plain text.
            if (outLayout.getDrawingCache() != null) {
                bitmap = com.alibaba.wireless.security.aopsdk.replace.android.graphics.Bitmap.createBitmap(outLayout.getDrawingCache());
                outLayout.destroyDrawingCache();
            }

            // The span is set only for a range that lies within the text; otherwise the tag text
            // stays visible as plain characters.
            if (info.start <= info.end && null != bitmap
                    && info.start <= result.length() && info.end <= result.length()) {
                result.setSpan(new ImageSpan(AppHolder.context, bitmap),
                        info.start, info.end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }


        // The result replaces the TextView's text, so the truncated base and the tag images are
        // what it shows afterwards.
        this.textView.setText(result);
    }
}
