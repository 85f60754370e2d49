/*
 * Shows chat messages in a RecyclerView. The adapter keeps its own copy of the message list,
 * inflates one row layout for each holder and fills each row through VH.bind, which turns the
 * sender's plan into a symbol before setting the text views. Each submitList call replaces the
 * whole copy and asks for a full redraw.
 */
package com.brivetor.xtreamplayer.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brivetor.xtreamplayer.CommonUtils;
import com.brivetor.xtreamplayer.R;
import com.brivetor.xtreamplayer.chat.ChatMessage;
import com.brivetor.xtreamplayer.chat.ChatRepositoryKt;
import com.brivetor.xtreamplayer.chat.SubBadge;

import java.util.ArrayList;
import java.util.List;

import kotlin.NoWhenBranchMatchedException;

/**
 * Chat list adapter. Each row shows a badge for the sender's plan, the
 * username and the message text. The whole list is replaced via
 * {@link #submitList}.
 */
public final class ChatAdapter extends RecyclerView.Adapter<ChatAdapter.VH> {
    /**
     * This list belongs to the adapter and is read by getItemCount and onBindViewHolder; only
     * submitList changes it.
     */
    private final List<ChatMessage> items = new ArrayList<>();

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        View view = CommonUtils.checkedInflaterFrom(parent, "parent").inflate(R.layout.item_chat_message, parent, false);
        return new VH(view);
    }

    /**
     * Copies the entries, so later changes to the caller's list are not seen until the next call;
     * an empty list clears the chat. The full notify rebinds every row with no diffing.
     */
    public final void submitList(List<ChatMessage> newItems) {
        items.clear();
        items.addAll(newItems);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        holder.bind(items.get(position));
    }

    public final class VH extends RecyclerView.ViewHolder {
        private final TextView tvBadge;
        private final TextView tvUsername;
        private final TextView tvMessage;

        public VH(View itemView) {
            super(itemView);
            tvBadge = (TextView) itemView.findViewById(R.id.tvChatBadge);
            tvUsername = (TextView) itemView.findViewById(R.id.tvChatUsername);
            tvMessage = (TextView) itemView.findViewById(R.id.tvChatMessage);
        }

        public final void bind(ChatMessage msg) {
            // planTypeToSubBadge reduces the plan value to one of three badges. The switch covers
            // each of them and throws NoWhenBranchMatchedException for any other constant.
            SubBadge badge = ChatRepositoryKt.planTypeToSubBadge(msg.getSub());
            TextView tvBadge = this.tvBadge;
            String symbol;
            switch (badge) {
                case LIFETIME:
                    symbol = "\ud83d\udc51";
                    break;
                case PAID:
                    symbol = "\u2605";
                    break;
                case FREE:
                    symbol = "\u25e6";
                    break;
                default:
                    throw new NoWhenBranchMatchedException();
            }
            tvBadge.setText(symbol);
            tvUsername.setText(msg.getUsername());
            tvMessage.setText(msg.getMessage());
        }
    }
}
