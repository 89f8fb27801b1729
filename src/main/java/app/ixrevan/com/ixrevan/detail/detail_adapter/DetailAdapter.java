/*
 * Shows a list of comment entries in a RecyclerView. Each row inflates detailactivity_recy, and
 * binding fills a circular avatar, the user name, the content text and the time from the
 * DetailSayBean.DataBean at that position. The row count comes straight from the list handed in at
 * construction.
 */
package app.ixrevan.com.ixrevan.detail.detail_adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.ixrevan.com.ixrevan.R;
import app.ixrevan.com.ixrevan.detail.bean.DetailSayBean;

import com.jalmebex.lib.util.ImageLoadUtils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;

public class DetailAdapter extends RecyclerView.Adapter<DetailAdapter.MyViewHolder> {

    private Context context;
    private List<DetailSayBean.DataBean> datas =new ArrayList<>();
    /**
     * Keeps the caller's list reference, not a copy, so items the caller adds appear after a
     * notify call. The list must not be null, because getItemCount calls size on it.
     */
    public DetailAdapter(Context context, List<DetailSayBean.DataBean> datas){
        this.context=context;
        this.datas = datas;
    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        // Passing parent with attachToRoot false applies the parent's layout params but leaves
        // attaching the view to the RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.detailactivity_recy, parent, false);
        MyViewHolder holder = new MyViewHolder(view);

        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        if(datas.size()>0) {
            // TextUtils.isEmpty is true for both a null and an empty URL, so either case falls
            // back to the bundled default avatar.
            if (!TextUtils.isEmpty(datas.get(position).getUserimgurl()))
                ImageLoadUtils.LoadImgCircle(context, datas.get(position).getUserimgurl(), holder.imageView);
            else {
                ImageLoadUtils.LoadImgCircle(context,R.mipmap.icon_default_userlogo,holder.imageView);
            }
            holder.tvName.setText(datas.get(position).getUsername());
            holder.tvContext.setText(datas.get(position).getContent());
            holder.tvTime.setText(datas.get(position).getTimes());

        }
    }

    @Override
    public int getItemCount() {

        return datas.size();
    }
    class  MyViewHolder extends RecyclerView.ViewHolder{
        public TextView tvName;
        public TextView tvContext;
        public TextView tvTime;
        public ImageView imageView;


        public MyViewHolder(View itemView) {

            super(itemView);
            // Scales the row once per holder, and recycled holders keep the scaled sizes.
            AutoUtils.autoSize(itemView);

            tvName  = (TextView) itemView.findViewById(R.id.tv_detailActivity_name);
            tvContext  = (TextView) itemView.findViewById(R.id.tv_detailActivity_context);
            tvTime  = (TextView) itemView.findViewById(R.id.tv_detailActivity_time);
            imageView  = (ImageView) itemView.findViewById(R.id.img_detail_userhead);
        }
    }


}
