/*
 * Binds each forum record's title, content and read count to one row and reports a tapped row's
 * record to the OnRecyClickListener with type code 3. It reads the list given to its constructor
 * directly, so the owner adds to that list and calls notifyDataSetChanged to refresh the rows.
 */
package app.ixrevan.com.ixrevan.luntan.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.ixrevan.com.ixrevan.R;
import app.ixrevan.com.ixrevan.listener.OnRecyClickListener;
import app.ixrevan.com.ixrevan.luntan.bean.LunTanBean;

import java.util.ArrayList;
import java.util.List;

public class LunTanAdapter extends RecyclerView.Adapter    <LunTanAdapter.MyViewHolder>{
    private List<LunTanBean.DataBean> datas=new ArrayList<>();
    private Context context;
    private OnRecyClickListener listener;
    public LunTanAdapter(Context context, List<LunTanBean.DataBean> datas, OnRecyClickListener listener){
        this.context=context;
        // The caller's list is kept by reference, not copied.
        this.datas=datas;
        this.listener=listener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(context)
                .inflate(R.layout.item_luntan,parent,false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        if (datas.size()>0){
            holder.tvTitle.setText(datas.get(position).getTitle());
            holder.tvCon.setText(datas.get(position).getContent());
            // Concatenating with an empty string hands setText text, whatever type getReadnum
            // returns.
            holder.tvRead.setText(datas.get(position).getReadnum()+"");
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener!=null){
                        // The record is read at tap time from the bound position; e.g. id 7 gives
                        // the key "animeService_luntan_7".
                        LunTanBean.DataBean dataBean=datas.get(position);
                        String imgid = "animeService_luntan_" + dataBean.getId();
                        listener.onClick(imgid,dataBean.getTitle(),dataBean.getContent(),dataBean.getId(),3);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // One row per record, with no header row, unlike the information feed adapter.
        return datas.size();
    }
    class MyViewHolder extends RecyclerView.ViewHolder{
       public TextView tvTitle,tvCon,tvRead;

        public MyViewHolder(View itemView) {
            super(itemView);
            tvTitle=(TextView)itemView.findViewById(R.id.tv_luntan_title);
            tvCon=(TextView)itemView.findViewById(R.id.tv_luntan_context);
            tvRead=(TextView)itemView.findViewById(R.id.tv_read_number);
        }
    }
}
