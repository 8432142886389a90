/*
 * Shows MessageBean items held by SwipeRefreshAdapter as rows inflated from message_list_item.
 * onCreateViewHolder2 builds a ViewHolder that looks up the title, time and content TextViews
 * once, and onBindViewHolder2 copies the bean's title, createTime and content into them.
 */
package com.raldenia.finder.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raldenia.common.adapter.SwipeRefreshAdapter;
import com.raldenia.finder.R;
import com.raldenia.finder.bean.MessageBean;

/**
 * 消息列表的适配器
 */
public class MessageListAdapter extends SwipeRefreshAdapter<MessageBean> {

    public MessageListAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder2(ViewGroup parent, int viewType) {
        // Inflating with the parent but attachToRoot false gives the row its layout params, while
        // RecyclerView does the attaching itself.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.message_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder2(RecyclerView.ViewHolder holder, int position) {
        // The cast relies on onCreateViewHolder2 building this ViewHolder for every row bound
        // here.
        ViewHolder viewHolder = (ViewHolder) holder;
        MessageBean bean = getItem(position);
        viewHolder.title.setText(bean.title);
        viewHolder.time.setText(bean.createTime);
        viewHolder.content.setText(bean.content);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        TextView time;
        TextView content;

        /**
         * The views are looked up once per holder, so binding a recycled row does not search the
         * layout again.
         */
        ViewHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.message_title_tv);
            time = (TextView) view.findViewById(R.id.message_time_tv);
            content = (TextView) view.findViewById(R.id.message_content_tv);
        }
    }
}
