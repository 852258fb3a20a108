/*
 * Runnable that sizes and shows the popup window. showAnchoredTo posts it to the window's
 * main-thread handler when it is called from another thread.
 */
package com.meltavex.mobile.android.web.ui;

import android.view.View;

class PopupListWindow$2 implements Runnable {

                        private int width;
                        private int height;
                        /**
                         * topInset receives the status bar height and bottomInset the border
                         * dimension, in the order showAnchoredTo passes them.
                         */
                        private int topInset;
                        private int bottomInset;
                        private View anchorView;
                        private PopupListWindow window;
                        PopupListWindow$2(PopupListWindow window, int width, int height, int topInset, int bottomInset, View anchorView){
                            this.window = window;
                            this.width = width;
                            this.height = height;
                            this.topInset = topInset;
                            this.bottomInset = bottomInset;
                            this.anchorView = anchorView;
                        }

                        public void run() {
                            this.window.setWidth(this.width);
                            // Both insets are taken off the screen height, and their sum becomes
                            // the y offset, matching the sizing in showAnchoredTo's main-thread
                            // branch. For example, height 1920 with insets 75 and 10 gives a
                            // height of 1835 at offset 85.
                            this.window.setHeight(this.height - this.topInset - this.bottomInset);
                            this.window.showAtLocation(this.anchorView, 17, 0, this.bottomInset + this.topInset);
                        }
                    }
