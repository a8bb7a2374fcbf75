/*
 * Holds the top card's panel, which is null until one is set. The panel wraps the title-bar
 * ViewGroup given at construction.
 */
package com.alibaba.android.dingtalkim.onebox;

import android.view.ViewGroup;

/** The conversation's top card (OneBox); its panel, when shown, has a title bar. */
public class OneBoxCenter {
    public Panel oneBoxPanel;

    public static class Panel {
        private final ViewGroup titleViewGroup;

        public Panel(ViewGroup titleViewGroup) {
            this.titleViewGroup = titleViewGroup;
        }

        public ViewGroup getTitleViewGroup() {
            return titleViewGroup;
        }
    }
}
