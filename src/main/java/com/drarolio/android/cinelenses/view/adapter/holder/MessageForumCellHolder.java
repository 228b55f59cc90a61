/*
 * Binds one forum message to a recycler row. initComponent looks up the row's views, and setText
 * fills each view from the MessageForum or hides it when its field is null. setText then registers
 * a long-press handler that passes the bound message to the inherited listenerClick. setText
 * dereferences the view fields, so initComponent must have run first. Title and body are passed
 * through decodeString to turn HTML entities into plain characters.
 */
package com.drarolio.android.cinelenses.view.adapter.holder;

import android.app.Activity;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarolio.android.cinelenses.R;
import com.drarolio.android.cinelenses.model.json.MessageForum;
import com.drarolio.android.cinelenses.view.adapter.HolderRecyclerCinelensView;
import com.facebook.drawee.view.SimpleDraweeView;

public class MessageForumCellHolder extends HolderRecyclerCinelensView<MessageForum> {

    private TextView nameuser;
    private TextView datemessage;
    private SimpleDraweeView imgNav;
    private TextView title;
    private TextView message;
    private LinearLayout parentCell;

    /**
     * The message last passed to setText, which may be null; the long-press handler reads it when
     * the press happens, so a recycled holder reports whatever it was last bound to.
     */
    private MessageForum data;

    public MessageForumCellHolder(View item, Activity activity) {
        super(item, activity);
    }

    @Override
    public void initComponent() {
        imgNav = itemView.findViewById(R.id.imgNav);
        nameuser = itemView.findViewById(R.id.nameuser);
        datemessage = itemView.findViewById(R.id.datemessage);
        title = itemView.findViewById(R.id.title);
        message = itemView.findViewById(R.id.message);
        parentCell = itemView.findViewById(R.id.parentCell);
    }

    @Override
    public void setText(MessageForum data) {
        this.data = data;

        // With no message every content view is hidden, so a recycled row shows nothing from its
        // previous binding.
        if (this.data != null) {

            if (data.getUsername() != null) {
                nameuser.setVisibility(View.VISIBLE);
                nameuser.setText(this.data.getUsername());
            } else {
                nameuser.setVisibility(View.GONE);
            }

            if (data.getCreationdate() != null) {
                datemessage.setVisibility(View.VISIBLE);
                datemessage.setText(this.data.getCreationdate());
            } else {
                datemessage.setVisibility(View.GONE);
            }

            if (data.getTitle() != null) {
                title.setVisibility(View.VISIBLE);
                title.setText(decodeString(this.data.getTitle()));
            } else {
                title.setVisibility(View.GONE);
            }

            if (data.getTexto() != null) {
                message.setVisibility(View.VISIBLE);
                message.setText(decodeString(this.data.getTexto()));
            } else {
                message.setVisibility(View.GONE);
            }

            if (data.getImage() != null) {
                Uri uri;
                // An absolute http or https path is kept as is, while a bare name such as "a.jpg"
                // is appended to the fixed uploads base URL.
                if (data.getImage().startsWith("http://") || data.getImage().startsWith("https://")) {
                    uri = Uri.parse(data.getImage());
                } else {
                    uri = Uri.parse("http://media.example/uploads/" + data.getImage());
                }
                imgNav.setImageURI(uri);
                imgNav.setVisibility(View.VISIBLE);
            } else {
                imgNav.setVisibility(View.GONE);
            }
        } else {
            nameuser.setVisibility(View.GONE);
            datemessage.setVisibility(View.GONE);
            title.setVisibility(View.GONE);
            message.setVisibility(View.GONE);
            imgNav.setVisibility(View.GONE);
        }

        // The listener is set again on every bind; a View holds a single OnLongClickListener, so
        // the new one replaces the old.
        iniEvent();
    }

    private void iniEvent() {
        parentCell.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (null != listenerClick) {
                    listenerClick.selectElement(data);
                }
                // Returning false reports the long press as not consumed.
                return false;
            }
        });
    }

    @Override
    public MessageForum getData() {
        return data;
    }

    /**
     * Decode HTML entities of a string to show it as plain text
     *
     * @param src -> the string to decode
     * @return the decoded string
     */
    public static String decodeString(String src) {
        // Returns an empty string for null; setText checks for null before calling, so this case
        // only arises for other callers.
        if (src == null) {
            return "";
        }
        // Fix formatting of string
        src = src.replaceAll("&lt;", "<");
        src = src.replaceAll("&gt;", ">");
        src = src.replaceAll("&apos;", "\'");
        src = src.replaceAll("&quot;", "\"");
        // "&amp;" is replaced after the other entities so "&amp;lt;" ends as "&lt;" instead of
        // "<".
        src = src.replaceAll("&amp;", "&");
        // Any "quot;" still left, including one exposed by the previous step, becomes a space:
        // "&amp;quot;" ends as "& ".
        src = src.replaceAll("quot;", " ");
        // A string with no entities is returned unchanged, because each replaceAll pattern simply
        // finds no match.
        return src;
    }
}
