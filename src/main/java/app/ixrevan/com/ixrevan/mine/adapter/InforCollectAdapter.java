/*
 * Binds a list of InforBean.DataBean into RecyclerView rows. onCreateViewHolder inflates a row and
 * MyViewHolder sizes it and finds its image and two text views; onBindViewHolder then fills title,
 * publish time and image and sets a click handler that turns the row's bean into the listener's
 * five arguments. The adapter keeps the caller's list itself, not a copy, so the caller's later
 * changes are what it shows.
 */
package app.ixrevan.com.ixrevan.mine.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.ixrevan.com.ixrevan.R;
import app.ixrevan.com.ixrevan.infor.bean.InforBean;
import app.ixrevan.com.ixrevan.listener.OnRecyClickListener;

import com.jalmebex.lib.util.ImageLoadUtils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists collected infor entries in the item_frag_jingdian_recy_nor row layout and hands a tapped row
 * to the listener with type 2.
 */
public class InforCollectAdapter extends RecyclerView.Adapter<InforCollectAdapter.MyViewHolder> {

    private Context context;
    /**
     * The only constructor always replaces this empty list with its argument, so a null list makes
     * getItemCount throw.
     */
    private List<InforBean.DataBean> datas = new ArrayList<>();
    private OnRecyClickListener listener;

    public InforCollectAdapter(Context context, List<InforBean.DataBean> datas, OnRecyClickListener listener) {
        this.context = context;
        this.datas = datas;
        this.listener = listener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_frag_jingdian_recy_nor, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        if (datas.size() > 0) {
            holder.tvNorTitle.setText(datas.get(position).getTitle());
            holder.tvNorTime.setText(datas.get(position).getPublishtime());
            ImageLoadUtils.LoadImgNormal(context, datas.get(position).getImage(), holder.imgNor);

            // The handler looks up the bean at click time by the position captured at bind, so the
            // list must not change without the rows being rebound, or a tap reports whatever now
            // sits at that index.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        InforBean.DataBean bean = datas.get(position);
                        // Bean id 7 gives "animeService_infor_7"; the raw id still goes on as
                        // passid.
                        String id = "animeService_infor_" + bean.getId();
                        // Arguments go as prefixed id, title, content, raw id and list type.
                        listener.onClick(id, bean.getTitle(), bean.getContent(), bean.getId(), 2);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        public ImageView imgNor;
        public TextView tvNorTitle;
        public TextView tvNorTime;

        public MyViewHolder(View itemView) {
            super(itemView);
            // Scales the row's fixed sizes from the design size to the screen once, when the
            // holder is made, rather than on every bind.
            AutoUtils.autoSize(itemView);
            imgNor = (ImageView) itemView.findViewById(R.id.item_frag_jingdian_recy_nor_img);
            tvNorTitle = (TextView) itemView.findViewById(R.id.item_frag_jingdian_recy_nor_title);
            tvNorTime = (TextView) itemView.findViewById(R.id.item_frag_jingdian_recy_nor_time);
        }
    }
}
