/*
 * Turns one caller-owned list into a RecyclerView with five row kinds chosen by `getItemViewType`
 * from the row position. `onCreateViewHolder` inflates the layout for each kind. The two banner
 * holders store their widgets in the adapter's public `banner` and `bannerView` fields, and
 * `onBindViewHolder` drives those fields, so a header row's holder has to be created before it is
 * bound. Every tappable element builds the id string "animeService_cos_" plus the item id, then
 * passes it with the title, content, numeric id and type 1 to `OnRecyClickListener`. The adapter
 * only reads the list and never changes it.
 */
package app.ixrevan.com.ixrevan.cos.adapter;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.ixrevan.com.ixrevan.R;
import app.ixrevan.com.ixrevan.cos.bean.CosBean;
import app.ixrevan.com.ixrevan.cos.imageloader.GlideImageLoader;
import app.ixrevan.com.ixrevan.listener.OnRecyClickListener;

import com.jalmebex.lib.util.ImageLoadUtils;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.zhouwei.mzbanner.MZBannerView;
import com.zhouwei.mzbanner.holder.MZHolderCreator;
import com.zhouwei.mzbanner.holder.MZViewHolder;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Header-plus-list layout over one data list. Rows 0 to 2 are fixed: a banner of items 0 to 2, a
 * carousel of items 3 to 6 and a title row. From row 3 on, row n shows item n+4, e.g. row 3 shows
 * item 7. The header rows read items 0 to 6, so they need at least 7 items to bind.
 */
public class CosAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	/**
	 * These values are also the view-type ints that `getItemViewType` returns and
	 * `onCreateViewHolder` switches on.
	 */
	public static final int POS_BANNEER = 0;
	public static final int POS_CENTER = 1;
	public static final int POS__TITLE = 2;
	public static final int POS_BIGIMG = 3;
	public static final int POS_ITEMNOR = 4;

	private Context context;
	/**
	 * Set by the `BannerViewHolder` constructor and null until that holder exists; being a single
	 * field, it points at the most recently created banner.
	 */
	public Banner banner;
	public MZBannerView bannerView;
	private OnRecyClickListener listener;

	/**
	 * The constructor replaces this with the caller's list, so the empty list created here is
	 * dropped.
	 */
	private List<CosBean.DataBean> datas = new ArrayList<>();

	public CosAdapter(Context context, List<CosBean.DataBean> datas, OnRecyClickListener listener) {
		this.context = context;
		this.datas = datas;
		this.listener = listener;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Stays null only for a view type outside these five, which `getItemViewType` never
		// returns.
		RecyclerView.ViewHolder holder = null;
		switch (viewType) {
			case POS_BANNEER:
				View bannerView = LayoutInflater.from(context).inflate(R.layout.item_cos_banner, parent, false);
				holder = new BannerViewHolder(bannerView);
				break;
			case POS_CENTER:
				View centerView = LayoutInflater.from(context).inflate(R.layout.item_cos_center, parent, false);
				holder = new MyBannerHolder(centerView);
				break;
			case POS__TITLE:
				View titleView = LayoutInflater.from(context).inflate(R.layout.item_cos_title, parent, false);
				holder = new TitleHolder(titleView);
				break;
			case POS_BIGIMG:
				View bigImgView = LayoutInflater.from(context).inflate(R.layout.item_frag_jingdian_recy_bigimg, parent,
						false);
				holder = new BigImgHolder(bigImgView);
				break;
			case POS_ITEMNOR:
				View itemView = LayoutInflater.from(context).inflate(R.layout.item_frag_jingdian_recy_nor, parent, false);
				holder = new ItemNorHolder(itemView);
				break;
		}
		return holder;
	}

	@Override
	public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
		// An empty list binds nothing; `getItemCount` is already 0 whenever there are 4 items or
		// fewer.
		if (datas.size() <= 0) return;
		switch (getItemViewType(position)) {
			case POS_BANNEER:
				List<String> bannerImgs = new ArrayList<>();
				// The banner shows items 0, 1 and 2, so binding this row needs at least 3 items.
				for (int i = 0; i < 3; i++) {
					bannerImgs.add(datas.get(i).getImage());
				}
				banner.setImages(bannerImgs);
				banner.setOnBannerListener(new OnBannerListener() {
					@Override
					public void OnBannerClick(int position) {
						if (listener != null) {
							// The banner page index is used directly as the list index, because
							// its three pages are items 0 to 2.
							CosBean.DataBean dataBean = datas.get(position);
							String href = "animeService_cos_" + dataBean.getId();
							listener.onClick(href, dataBean.getTitle(), dataBean.getContent(), dataBean.getId(),
									1);
						}
					}
				});
				banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
					@Override
					public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
						// The caption follows the page under the finger; any error while looking
						// up the title is ignored and the previous text stays.
						if (datas != null && datas.size() > 2) {
							try {
								((BannerViewHolder) holder).tvBannerTitle.setText(datas.get(position).getTitle());
							} catch (Exception e) {

							}
						}
					}

					@Override
					public void onPageSelected(int position) {
					}

					@Override
					public void onPageScrollStateChanged(int state) {
					}
				});
				banner.start();
				break;
			case POS_CENTER:
				List<String> bannImgs = new ArrayList<>();
				// The carousel shows items 3 to 6 as four pages.
				for (int i = 3; i < 7; i++) {
					bannImgs.add(datas.get(i).getImage());
				}

				// 设置item点击，使用MZBanner自带的接口
				bannerView.setBannerPageClickListener(new MZBannerView.BannerPageClickListener() {
					@Override
					public void onPageClick(View view, int i) {
						// 点击跳转详情
						if (listener != null) {
							// Carousel page `i` shows item `i`+3, so page 0 maps to item 3.
							CosBean.DataBean dataBean = datas.get(i+3);
							String href = "animeService_cos_" + dataBean.getId();
							listener.onClick(href, dataBean.getTitle(), dataBean.getContent(), dataBean.getId(),
									1);
						}
					}
				});
				// 设置数据并开启轮播
				bannerView.setPages(bannImgs, new MZHolderCreator<MZBannerHolder>() {
					@Override
					public MZBannerHolder createViewHolder() {
						return new MZBannerHolder();
					}
				});
				bannerView.start();
				break;
			case POS__TITLE:
				// The title row has no data to bind.
				break;
			case POS_BIGIMG:
				((BigImgHolder) holder).tvBigimgName.setText(datas.get(position + 4).getTitle());
				ImageLoadUtils.LoadImgNormal(context, datas.get(position + 4).getImage(),
						((BigImgHolder) holder).imgBigImg);
				((BigImgHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// 点击跳转详情
						if (listener != null) {
							// Uses the position captured at bind time, so the tap opens the same
							// item the row displays.
							CosBean.DataBean dataBean = datas.get(position+4);
							String href = "animeService_cos_" + dataBean.getId();
							listener.onClick(href, dataBean.getTitle(), dataBean.getContent(), dataBean.getId(),
									1);
						}
					}
				});
				break;
			case POS_ITEMNOR:
				((ItemNorHolder) holder).tvNorTitle.setText(datas.get(position+4).getTitle());
				((ItemNorHolder) holder).tvNorTime.setText(datas.get(position+4).getPublishtime());
				ImageLoadUtils.LoadImgNormal(context, datas.get(position+4).getImage(), ((ItemNorHolder) holder).imgNor);
				((ItemNorHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// 点击跳转详情
						if (listener != null) {
							CosBean.DataBean dataBean = datas.get(position+4);
							String href = "animeService_cos_" + dataBean.getId();
							listener.onClick(href, dataBean.getTitle(), dataBean.getContent(), dataBean.getId(),
									1);
						}
					}
				});
				break;
		}
	}

	@Override
	public int getItemViewType(int position) {
		int type;
		// Rows 0 to 2 are the fixed headers. After that, row 3 is normal, row 4 is big-image, rows
		// 5 to 7 are normal, row 8 is big-image, and so on.
		switch (position) {
			case 0:
				type = POS_BANNEER;
				break;
			case 1:
				type = POS_CENTER;
				break;
			case 2:
				type = POS__TITLE;
				break;
			default:
				if (position % 4 == 0) {
					type = POS_BIGIMG;
				} else {
					type = POS_ITEMNOR;
				}
				break;
		}
		return type;
	}


	@Override
	public int getItemCount() {
		// Four fewer rows than items. For example, 10 items give rows 0 to 5, and rows 3 to 5
		// show items 7 to 9.
		return Math.max(datas.size() - 4, 0);
	}

	/**
	 * banner
	 */
	class BannerViewHolder extends RecyclerView.ViewHolder {
		public TextView tvBannerTitle;

		public BannerViewHolder(View itemView) {
			super(itemView);
			// Scales the inflated row's sizes according to the AutoLayout config.
			AutoUtils.autoSize(itemView);
			tvBannerTitle = (TextView) itemView.findViewById(R.id.tv_bannertitle_cos);
			// Stored in the adapter field that the banner-row bind sets up and starts.
			banner = (Banner) itemView.findViewById(R.id.banner_cos);

			//设置banner样式
			banner.setBannerStyle(1);
			//设置图片加载器
			banner.setImageLoader(new GlideImageLoader());
			//设置banner动画效果
			banner.setBannerAnimation(Transformer.DepthPage);
			//设置轮播时间
			banner.setDelayTime(2000);
			//设置指示器位置（当banner模式中有指示器时）
			banner.setIndicatorGravity(6);
		}
	}

	/**
	 * 这是MZBanner
	 */
	class MyBannerHolder extends RecyclerView.ViewHolder {

		public MyBannerHolder(View itemView) {
			super(itemView);
			AutoUtils.autoSize(itemView);
			// Stored in the adapter field that the carousel-row bind fills with pages and starts.
			bannerView = (MZBannerView) itemView.findViewById(R.id.mzbannerview_cos);
		}
	}

	/**
	 * banner的实现类
	 */
	public static class MZBannerHolder implements MZViewHolder<String> {
		private ImageView mImageView;

		@Override
		public View createView(Context context) {
			// 返回页面布局文件
			View view = LayoutInflater.from(context).inflate(R.layout.mzbanner, null);
			mImageView = (ImageView) view.findViewById(R.id.img_mzbanner_item);
			return view;
		}

		@Override
		public void onBind(Context context, int position, String data) {
			// 数据绑定
			ImageLoadUtils.LoadImgNormal(context, data, mImageView);
		}
	}


	class TitleHolder extends RecyclerView.ViewHolder {

		public TitleHolder(View itemView) {
			super(itemView);
			AutoUtils.autoSize(itemView);
		}
	}

	class BigImgHolder extends RecyclerView.ViewHolder {
		public ImageView imgBigImg;
		public TextView tvBigimgName;

		public BigImgHolder(View itemView) {
			super(itemView);
			AutoUtils.autoSize(itemView);
			imgBigImg = (ImageView) itemView.findViewById(R.id.img_fragjingdian_recy_bigimg);
			tvBigimgName = (TextView) itemView.findViewById(R.id.tv_fragjingdian_recy_bigimg);
		}
	}

	class ItemNorHolder extends RecyclerView.ViewHolder {
		public ImageView imgNor;
		public TextView tvNorTitle, tvNorTime;

		public ItemNorHolder(View itemView) {
			super(itemView);
			AutoUtils.autoSize(itemView);
			imgNor = (ImageView) itemView.findViewById(R.id.item_frag_jingdian_recy_nor_img);
			tvNorTitle = (TextView) itemView.findViewById(R.id.item_frag_jingdian_recy_nor_title);
			tvNorTime = (TextView) itemView.findViewById(R.id.item_frag_jingdian_recy_nor_time);
		}
	}
}
