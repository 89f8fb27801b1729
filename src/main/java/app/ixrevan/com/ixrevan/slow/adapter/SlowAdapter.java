/*
 * Lays out one list of entries as a banner row followed by item rows, reading directly from the
 * list its owner passes in. The first three entries feed the banner at row 0, and every later row
 * at position p shows entry p + 2, so getItemCount, getItemViewType and onBindViewHolder all
 * depend on that offset. getItemViewType picks a big-image layout for rows whose position is a
 * multiple of 3 and a normal layout for the others, and onCreateViewHolder inflates the matching
 * holder. A tap on a banner page or a row reports the entry to the OnRecyClickListener with an id
 * prefixed by animeService_slow_ and type 0.
 */
package app.ixrevan.com.ixrevan.slow.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.ixrevan.com.ixrevan.R;
import app.ixrevan.com.ixrevan.listener.OnRecyClickListener;
import app.ixrevan.com.ixrevan.slow.bean.SlowBean;

import com.jalmebex.lib.util.ImageLoadUtils;
import com.zhouwei.mzbanner.MZBannerView;
import com.zhouwei.mzbanner.holder.MZHolderCreator;
import com.zhouwei.mzbanner.holder.MZViewHolder;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;

public class SlowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type codes that getItemViewType returns and that onCreateViewHolder and
     * onBindViewHolder switch on.
     */
    private static final int POS_BANNER = 0;
    private static final int POS_BIGIMG = 1;
    private static final int POS_NOR = 2;
    private Context context;
    private List<SlowBean.DataBean> datas = new ArrayList<>();
    private OnRecyClickListener listener;

    public SlowAdapter(Context context, List<SlowBean.DataBean> list, OnRecyClickListener listener) {
        this.context = context;
        // The constructor replaces the default list with the caller's list instance, so the
        // adapter sees every change its owner makes to that list.
        this.datas = list;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null only for a view type outside the three constants, and getItemViewType never
        // returns such a type.
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case POS_BANNER:
                View viewbannner = LayoutInflater.from(context).inflate(R.layout.item_frag_gonglue_banner, parent, false);
                holder = new MyBannerHolder(viewbannner);
                break;
            case POS_BIGIMG:
                View viewbigimg = LayoutInflater.from(context).inflate(R.layout.item_frag_jingdian_recy_bigimg, parent, false);
                holder = new BigImgHolder(viewbigimg);
                break;
            case POS_NOR:
                View viewNor = LayoutInflater.from(context).inflate(R.layout.item_frag_jingdian_recy_nor, parent, false);
                holder = new ItemNorHolder(viewNor);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Rows exist only when getItemCount, which is size minus 2, is positive, so with fewer
        // than three entries there is nothing to bind.
        if (datas.size() > 0) {
            switch (getItemViewType(position)) {
                case POS_BANNER:
                    List<String> bannImgs = new ArrayList<>();
                    // Entries 0 to 2 become the three banner pages. Row 0 exists only when there
                    // are at least three entries, so these reads stay in range.
                    for (int i = 0; i < 3; i++) {
                        bannImgs.add(datas.get(i).getImage());
                    }
                    // The page index i equals the entry index because the pages were built from
                    // entries 0 to 2 in order.
                    bannerView.setBannerPageClickListener(new MZBannerView.BannerPageClickListener() {
                        @Override
                        public void onPageClick(View view, int i) {
                            if (listener != null) {
                                SlowBean.DataBean bean = datas.get(i);
                                String id = "animeService_slow_" + bean.getId();
                                listener.onClick(id, bean.getTitle(), bean.getContent(), bean.getId(), 0);
                            }
                        }
                    });
                    bannerView.setPages(bannImgs, new MZHolderCreator<MZBannerHolder>() {
                        @Override
                        public MZBannerHolder createViewHolder() {
                            return new MZBannerHolder();
                        }
                    });
                    bannerView.start();
                    break;
                // Row p shows entry p + 2 because row 0 stands for three entries. For example, row
                // 3 binds entry 5.
                case POS_BIGIMG:
                    ((BigImgHolder) holder).tvBigimgName.setText(datas.get(position + 2).getTitle());
                    ImageLoadUtils.LoadImgNormal(context, datas.get(position + 2).getImage(), ((BigImgHolder) holder).imgBigImg);
                    ((BigImgHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (listener != null) {
                                SlowBean.DataBean bean = datas.get(position + 2);
                                String id = "animeService_slow_" + bean.getId();
                                listener.onClick(id, bean.getTitle(), bean.getContent(), bean.getId(), 0);
                            }
                        }
                    });
                    break;
                // Normal rows add the publish time under the title. They use the same p + 2 offset
                // as big-image rows.
                case POS_NOR:
                    ((ItemNorHolder) holder).tvNorTitle.setText(datas.get(position + 2).getTitle());
                    ((ItemNorHolder) holder).tvNorTime.setText(datas.get(position + 2).getPublishtime());
                    ImageLoadUtils.LoadImgNormal(context, datas.get(position + 2).getImage(), ((ItemNorHolder) holder).imgNor);
                    ((ItemNorHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (listener != null) {
                                SlowBean.DataBean bean = datas.get(position + 2);
                                String id = "animeService_slow_" + bean.getId();
                                listener.onClick(id, bean.getTitle(), bean.getContent(), bean.getId(), 0);
                            }
                        }
                    });
                    break;
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Example with ten entries: there are eight rows. Row 0 is the banner, rows 3 and 6 use
        // the big-image layout, and rows 1, 2, 4, 5 and 7 use the normal layout.
        switch (position) {
            case 0:
                return POS_BANNER;
            default:
                if (position % 3 == 0) {
                    return POS_BIGIMG;
                } else {
                    return POS_NOR;
                }
        }
    }

    @Override
    public int getItemCount() {
        // The banner row covers three entries, so there are two fewer rows than entries, and none
        // while fewer than three are loaded.
        return Math.max(datas.size() - 2, 0);
    }


    //普通的item的ViewHolder
    class ItemNorHolder extends RecyclerView.ViewHolder {
        public ImageView imgNor;
        public TextView tvNorTitle;
        public TextView tvNorTime;

        /**
         * Scales the inflated row with AutoUtils before it looks up the image, title and time
         * views.
         */
        public ItemNorHolder(View itemView) {
            super(itemView);
            AutoUtils.autoSize(itemView);
            imgNor = (ImageView) itemView.findViewById(R.id.item_frag_jingdian_recy_nor_img);
            tvNorTitle = (TextView) itemView.findViewById(R.id.item_frag_jingdian_recy_nor_title);
            tvNorTime = (TextView) itemView.findViewById(R.id.item_frag_jingdian_recy_nor_time);
        }
    }

    //大图样式的item的ViewHolder
    class BigImgHolder extends RecyclerView.ViewHolder {
        public ImageView imgBigImg;
        public TextView tvBigimgName;

        /**
         * Scales the row with AutoUtils before it looks up the image and name views.
         */
        public BigImgHolder(View itemView) {
            super(itemView);
            AutoUtils.autoSize(itemView);
            imgBigImg = (ImageView) itemView.findViewById(R.id.img_fragjingdian_recy_bigimg);
            tvBigimgName = (TextView) itemView.findViewById(R.id.tv_fragjingdian_recy_bigimg);
        }
    }


    /**
     * banner部分
     */
    public MZBannerView bannerView;

    /**
     * The MZHolderCreator in onBindViewHolder creates one of these for each banner page.
     * createView keeps the page's ImageView so that onBind can load that page's image URL string
     * into it.
     */
    public static class MZBannerHolder implements MZViewHolder<String> {
        private ImageView mImageView;

        @Override
        public View createView(Context context) {
            View view = LayoutInflater.from(context).inflate(R.layout.mzbanner, null);
            mImageView = (ImageView) view.findViewById(R.id.img_mzbanner_item);
            return view;
        }

        @Override
        public void onBind(Context context, int i, String s) {
            ImageLoadUtils.LoadImgNormal(context, s, mImageView);
        }
    }

    /**
     * Instead of keeping its own reference, this holder stores the found banner in the adapter's
     * bannerView field. The banner case in onBindViewHolder then uses whichever banner holder was
     * created most recently.
     */
    class MyBannerHolder extends RecyclerView.ViewHolder {
        public MyBannerHolder(View itemView) {
            super(itemView);
            AutoUtils.autoSize(itemView);
            bannerView = (MZBannerView) itemView.findViewById(R.id.mzbannerview);
        }
    }
}
