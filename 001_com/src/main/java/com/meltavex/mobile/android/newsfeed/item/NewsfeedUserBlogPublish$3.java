/*
 * Opens the blog reader when the blue title span built by NewsfeedUserBlogPublish.buildContent is
 * tapped. It passes the item's user id, user name, source id, title and description, plus a
 * relative-time string from DateFormat.getRelativeTime(item.getTime()). That string is computed on
 * each tap, so it reflects the moment of the click rather than when the text was built. It makes
 * the same call as NewsfeedUserBlogPublish$1.
 */
package com.meltavex.mobile.android.newsfeed.item;

import android.view.View;

import com.meltavex.mobile.android.blog.BlogContentFragment;
import com.meltavex.mobile.android.service.VarComponent;
import com.meltavex.mobile.utils.DateFormat;

class NewsfeedUserBlogPublish$3 implements View.OnClickListener {
                            private NewsfeedUserBlogPublish owner;

                            NewsfeedUserBlogPublish$3(NewsfeedUserBlogPublish publish) {
                                owner = publish;
                            }

                            @Override
                            public void onClick(View v) {
                                BlogContentFragment.startBlog(VarComponent
                                        .getActivity(), owner.item
                                        .getUserId(), owner.item
                                        .getUserName(), owner.item
                                        .getSourceId(), owner.item
                                        .getTitle(), owner.item
                                        .getDescription(), new StringBuilder()
                                        .append(DateFormat
                                                .getRelativeTime(owner.item
                                                        .getTime())).toString());
                            }
                        }
