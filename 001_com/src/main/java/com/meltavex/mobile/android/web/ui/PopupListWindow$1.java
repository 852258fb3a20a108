/*
 * Item click listener for the popup list. It marks the tapped row selected, runs that item's
 * onSelect when the position is inside the item list, and then dismisses the window.
 */
package com.meltavex.mobile.android.web.ui;

import android.view.View;
import android.widget.AdapterView;

class PopupListWindow$1 implements AdapterView.OnItemClickListener {
                    private PopupListWindow window;
                    PopupListWindow$1(PopupListWindow window){

                        super();
                        this.window = window;
                    }
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        this.window.adapter.setSelectedIndex(position);
                        // The range check guards only the onSelect call. Selection and dismissal
                        // happen for any position.
                        if(position >= 0 && position < this.window.adapter.items.size()) {
                            this.window.adapter.items.get(position).onSelect();
                        }

                        this.window.dismiss();
                    }
                }
