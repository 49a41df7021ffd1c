/*
 * Shows a list of image attachments as a grid and chooses one of four layouts by count: one image,
 * two or three, four, or five and more, with at most nine shown. Each layout is inflated the first
 * time its count occurs and added as a child, and its holder is stored in the view's tag. Later
 * setData calls reuse that holder and only toggle visibility. bindImage loads each thumbnail over
 * a random placeholder, shows a GIF mark for GIF URLs, and on tap opens PhotoSeeAndSaveActivity
 * with the whole list and the tapped index. toDisplayUri turns local paths and other URLs into the
 * URI the loader is given.
 */
package com.gardelix.forum.wedgit;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;
import com.gardelix.forum.R;
import com.gardelix.forum.activity.photo.PhotoSeeAndSaveActivity;
import com.gardelix.forum.entity.AttachesEntity;
import com.gardelix.forum.util.StaticUtil;

import core.forum.app.config.AppPaths;
import g.q.a.a0.AppUtils;
import common.app.core.util.ImageLoadUtil;
import common.base.image.ImageLoader;
import common.base.log.LogUtil;
import lib.core.util.uri.UriUtil;

import java.io.File;
import java.io.Serializable;
import java.util.List;
import java.util.Random;

public class AutoSudokuLinearLayout extends LinearLayout {
    /**
     * Picks the placeholder drawable for each cell. bindImage recreates it if it is null.
     */
    public Random random;
    /**
     * Set once in init. toDisplayUri uses it for the package name, while setData works with its
     * own context argument for dip conversion, binding and starting the activity.
     */
    public Context context;
    /**
     * These four cached layouts stay null until a list of matching size first arrives. After that
     * they remain children for good and are only hidden or shown.
     */
    public View oneView;
    public View twoOrThreeView;
    public View fourView;
    public View fiveToNineView;

    public AutoSudokuLinearLayout(Context context) {
        super(context);
        init(context);
    }

    public AutoSudokuLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AutoSudokuLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Every constructor ends here, so random and context are set before setData can run.
     */
    private void init(Context context) {
        this.context = context;
        random = new Random();
    }

    /**
     * The size of the list picks the layout. A null or empty list hides the whole widget, and any
     * entries past the ninth are ignored.
     */
    public void setData(List<AttachesEntity> infos, boolean isDisplayUri, Context context) {

        // A null list counts as zero entries, so it is handled like an empty one rather than
        // throwing.
        int valideLength = infos == null ? 0 : infos.size();
        if (valideLength > 0)
            setVisibility(View.VISIBLE);
        // All cached layouts are hidden before the matching one is shown. Without this, going from
        // four images to one would leave the old four-cell grid on screen under the new one.
        if (oneView != null) oneView.setVisibility(GONE);
        if (twoOrThreeView != null) twoOrThreeView.setVisibility(GONE);
        if (fourView != null) fourView.setVisibility(GONE);
        if (fiveToNineView != null) fiveToNineView.setVisibility(GONE);

        LogUtil.e("autosudolinearlayout", "setdata infos size===>" + valideLength);
        // The VISIBLE call above is skipped for zero, so the widget stays GONE until a later call
        // passes a non-empty list.
        if (valideLength == 0) {
            this.setVisibility(View.GONE);
        } else if (valideLength == 1) {
            OneGridHolder holder;
            if (oneView == null) {
                // Inflating with a null parent means the XML root's layout_ attributes are
                // ignored. addView then gives the root this LinearLayout's default params.
                oneView = LayoutInflater.from(getContext()).inflate(R.layout.layout_autosudoku_one, null);
                holder = new OneGridHolder(oneView);
                // The holder is kept in the tag so later calls can fetch it without looking up the
                // views again.
                oneView.setTag(holder);
                this.addView(oneView);
            } else {
                holder = (OneGridHolder) oneView.getTag();
            }
            oneView.setVisibility(View.VISIBLE);

            // Only the single-image layout is sized from the attachment's own width and height.
            float width = infos.get(0).getWidth();
            float height = infos.get(0).getHeight();
            // The image's size is passed with four limits taken from the screen: 2/5 and 1/15 of
            // the width, 2/3 and 1/6 of the height. These use integer division, so a 1080 px width
            // gives 432 and 72. The result is a "width#height" string that is parsed below.
            String imgSize = ImageLoadUtil.calculateImageSize(width, height, AppPaths.screenWidth * 2 / 5,
                    AppPaths.screenWidth / 15, AppPaths.screenHeight * 2 / 3,
                    AppPaths.screenHeight / 6);

            // Both parts must parse as ints, or parseInt throws NumberFormatException.
            int width2 = Integer.parseInt(imgSize.split("#")[0]);
            int height2 = Integer.parseInt(imgSize.split("#")[1]);
            // If either dimension comes back as zero, a square of 200dp, converted by dip2px, is
            // used instead.
            if (width2 == 0 || height2 == 0) {
                width2 = AppUtils.dip2px(context, 200.0F);
                height2 = width2;
            }

            // New params are set on every call, so the single cell always follows the current
            // image's size and not the previous one's.
            RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(
                    width2,
                    height2);
            holder.imageOne.setLayoutParams(param);

            bindImage(holder.imageOne, holder.gifMark, infos, 0, context);
        } else if (valideLength > 1 && valideLength <= 3) {
            ThreeGridHolder holder;
            if (twoOrThreeView == null) {
                twoOrThreeView = LayoutInflater.from(getContext()).inflate(R.layout.layout_autosudoku_2or3, null);
                holder = new ThreeGridHolder(twoOrThreeView);
                twoOrThreeView.setTag(holder);
                this.addView(twoOrThreeView);
            } else {
                holder = (ThreeGridHolder) twoOrThreeView.getTag();
            }
            twoOrThreeView.setVisibility(View.VISIBLE);

            bindImage(holder.imageOne, holder.gifMarkOne, infos, 0, context);
            bindImage(holder.imageTwo, holder.gifMarkTwo, infos, 1, context);

            // For two images the third slot is set INVISIBLE rather than GONE. It keeps its space,
            // so the first two cells do not shift or resize.
            if (valideLength == 3) {
                holder.layoutThree.setVisibility(View.VISIBLE);
                bindImage(holder.imageThree, holder.gifMarkThree, infos, 2, context);
            } else {
                holder.layoutThree.setVisibility(View.INVISIBLE);
            }

        } else if (valideLength == 4) {
            FourGridHolder holder;
            if (fourView == null) {
                fourView = LayoutInflater.from(getContext()).inflate(R.layout.layout_autosudoku_four, null);
                holder = new FourGridHolder(fourView);
                fourView.setTag(holder);
                this.addView(fourView);
            } else {
                holder = (FourGridHolder) fourView.getTag();
            }
            fourView.setVisibility(View.VISIBLE);

            bindImage(holder.imageOne, holder.gifMarkOne, infos, 0, context);
            bindImage(holder.imageTwo, holder.gifMarkTwo, infos, 1, context);
            bindImage(holder.imageThree, holder.gifMarkThree, infos, 2, context);
            bindImage(holder.imageFour, holder.gifMarkFour, infos, 3, context);
        } else if (valideLength > 4) {
            //只显示9个
            NineGridHolder holder;
            if (fiveToNineView == null) {
                fiveToNineView = LayoutInflater.from(getContext()).inflate(R.layout.layout_autosudoku_five2nine, null);
                holder = new NineGridHolder(fiveToNineView);
                fiveToNineView.setTag(holder);
                this.addView(fiveToNineView);
            } else {
                holder = (NineGridHolder) fiveToNineView.getTag();
            }
            fiveToNineView.setVisibility(View.VISIBLE);


            // The holder may be reused after a longer list, so slots six to nine and the third row
            // are reset first and then turned back on by count. For five or six images the third
            // row stays GONE and takes no space.
            holder.layoutSix.setVisibility(View.INVISIBLE);
            holder.layoutSeven.setVisibility(View.INVISIBLE);
            holder.layoutEight.setVisibility(View.INVISIBLE);
            holder.layoutNine.setVisibility(View.INVISIBLE);
            holder.threeRowLayout.setVisibility(View.GONE);

            // The count here is at least five, so the first five cells are always bound.
            bindImage(holder.imageOne, holder.gifMarkOne, infos, 0, context);
            bindImage(holder.imageTwo, holder.gifMarkTwo, infos, 1, context);
            bindImage(holder.imageThree, holder.gifMarkThree, infos, 2, context);

            bindImage(holder.imageFour, holder.gifMarkFour, infos, 3, context);
            bindImage(holder.imageFive, holder.gifMarkFive, infos, 4, context);

            if (valideLength >= 6) {
                holder.layoutSix.setVisibility(View.VISIBLE);
                bindImage(holder.imageSix, holder.gifMarkSix, infos, 5, context);
            }

            // For example, seven images show the third row and slot seven, while slots eight and
            // nine stay INVISIBLE from the reset above.
            if (valideLength >= 7) {
                holder.threeRowLayout.setVisibility(View.VISIBLE);
                holder.layoutSeven.setVisibility(View.VISIBLE);
                bindImage(holder.imageSeven, holder.gifMarkSeven, infos, 6, context);
            }

            if (valideLength >= 8) {
                holder.threeRowLayout.setVisibility(View.VISIBLE);
                holder.layoutEight.setVisibility(View.VISIBLE);
                bindImage(holder.imageEight, holder.gifMarkEight, infos, 7, context);
            }

            if (valideLength >= 9) {
                holder.threeRowLayout.setVisibility(View.VISIBLE);
                holder.layoutNine.setVisibility(View.VISIBLE);
                bindImage(holder.imageNine, holder.gifMarkNine, infos, 8, context);
            }
        }


    }

    /**
     * Binds one cell: it loads the thumbnail, sets the placeholder, click handler and GIF mark.
     * The click handler captures the whole list and this index.
     */
    private void bindImage(SimpleDraweeView simpleDraweeView, ImageView gifMark, final List<AttachesEntity> attaches, final int index, final Context context) {
        String imgUrl = attaches.get(index).getUrl();

        // Concatenating "" turns a null URL into the string "null", so formatUrl never receives
        // null.
        imgUrl = ImageLoadUtil.formatUrl(imgUrl + "");

        GenericDraweeHierarchy hierarchy = simpleDraweeView.getHierarchy();
        // This guards against random being null, since the field is public and can be cleared from
        // outside.
        if (random == null) random = new Random();
        // nextInt(7) returns 0 to 6, so placeholderDrawables needs at least seven entries. The
        // same drawable is used while loading and on failure.
        Drawable drawable = StaticUtil.placeholderDrawables[random.nextInt
                (7)];

        hierarchy.setPlaceholderImage(drawable);
        hierarchy.setFailureImage(drawable);
        // Thumbnails are always decoded at 300x300, whatever size the cell was given.
        int imgH = 300;
        int imgW = 300;

        // 预览对图片进行压缩，解码时将图片宽高设置成预览的大小

        ImageLoader.loadResized(simpleDraweeView, toDisplayUri(imgUrl), imgW,
                imgH);
        // Each bind replaces the cell's earlier listener, so a reused cell opens the current list
        // at its current index.
        simpleDraweeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                startPhotoActivity(attaches, index, context);
            }
        });


        // The mark is set both ways on every bind, so a reused cell does not keep the GIF mark of
        // an earlier image.
        if (UriUtil.isGif(imgUrl + "")) {
            gifMark.setVisibility(View.VISIBLE);
        } else {
            gifMark.setVisibility(View.GONE);
        }
    }

    private String toDisplayUri(String uriWithPath) {
        if (uriWithPath.contains("file://")) {
            uriWithPath = uriWithPath.replace("file://", "");
        }
        // The existence check only feeds the log and does not change the result.
        LogUtil.e("AutoSudoLinearLayout", "file exit:" + new File(uriWithPath).exists());
        String uri = "";
        LogUtil.e("AutoSudoLinearLayout", "getUriWithPath===>" + uriWithPath);
        if (uriWithPath.startsWith("/storage/")) {
            uriWithPath = ImageLoadUtil.formatUrl(uriWithPath);
            uri = "file://" + context.getPackageName() + "/" + uriWithPath;
        } else if (uriWithPath.startsWith("/data")) {
            uri = "file://" + uriWithPath;
        }else{
            uri = UriUtil.toUri(uriWithPath + "");
        }

        return uri;
    }


    /**
     * The list is cast to Serializable, so its runtime class must implement it or a
     * ClassCastException is thrown. The activity gets the full list under "photo_list" and the
     * tapped index under "position".
     */
    private void startPhotoActivity(List<AttachesEntity> photos, int currentPosition, Context context) {
        Intent intent = new Intent(context, PhotoSeeAndSaveActivity.class);
        intent.putExtra("photo_list", (Serializable) photos);
        intent.putExtra("position", currentPosition);
        context.startActivity(intent);
    }

    /**
     * The field initializers read oneView rather than the view argument. oneView must therefore be
     * assigned before construction, which setData does.
     */
    public class OneGridHolder {
        public SimpleDraweeView imageOne = (SimpleDraweeView) oneView.findViewById(R.id.simpleDraweeView_one);
        public ImageView gifMark = (ImageView) oneView.findViewById(R.id.img_hasgif);

        public OneGridHolder(View view) {
        }
    }

    /**
     * Like OneGridHolder, this reads twoOrThreeView directly, so that field must be set before the
     * holder is created.
     */
    public class ThreeGridHolder {
        public SimpleDraweeView imageOne = (SimpleDraweeView) twoOrThreeView.findViewById(R.id.simpleDraweeView_one);
        public ImageView gifMarkOne = (ImageView) twoOrThreeView.findViewById(R.id.img_hasgif_one);

        public SimpleDraweeView imageTwo = (SimpleDraweeView) twoOrThreeView.findViewById(R.id.simpleDraweeView_two);
        public ImageView gifMarkTwo = (ImageView) twoOrThreeView.findViewById(R.id.img_hasgif_two);

        public RelativeLayout layoutThree = (RelativeLayout) twoOrThreeView.findViewById(R.id.rel_three);
        public SimpleDraweeView imageThree = (SimpleDraweeView) twoOrThreeView.findViewById(R.id.simpleDraweeView_three);
        public ImageView gifMarkThree = (ImageView) twoOrThreeView.findViewById(R.id.img_hasgif_three);

        /**
         * The third slot starts hidden. setData sets its visibility again on every bind anyway.
         */
        public ThreeGridHolder(View view) {
            layoutThree.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Unlike the two holders above, this one looks up its cells in the view it is given.
     */
    public class FourGridHolder {
        public SimpleDraweeView imageOne;
        public ImageView gifMarkOne;
        public SimpleDraweeView imageTwo;
        public ImageView gifMarkTwo;
        public SimpleDraweeView imageThree;
        public ImageView gifMarkThree;
        public SimpleDraweeView imageFour;
        public ImageView gifMarkFour;

        public FourGridHolder(View view) {
            imageOne = (SimpleDraweeView) view.findViewById(R.id.simpleDraweeView_one);
            gifMarkOne = (ImageView) view.findViewById(R.id.img_hasgif_one);
            imageTwo = (SimpleDraweeView) view.findViewById(R.id.simpleDraweeView_two);
            gifMarkTwo = (ImageView) view.findViewById(R.id.img_hasgif_two);
            imageThree = (SimpleDraweeView) view.findViewById(R.id.simpleDraweeView_three);
            gifMarkThree = (ImageView) view.findViewById(R.id.img_hasgif_three);
            imageFour = (SimpleDraweeView) view.findViewById(R.id.simpleDraweeView_four);
            gifMarkFour = (ImageView) view.findViewById(R.id.img_hasgif_four);
        }
    }

    /**
     * Keeps nine cells with their GIF marks, plus the containers for slots six to nine and the
     * third-row layout that setData toggles by count.
     */
    public class NineGridHolder {
        public SimpleDraweeView imageOne;
        public ImageView gifMarkOne;
        public SimpleDraweeView imageTwo;
        public ImageView gifMarkTwo;
        public SimpleDraweeView imageThree;
        public ImageView gifMarkThree;
        public SimpleDraweeView imageFour;
        public ImageView gifMarkFour;
        public SimpleDraweeView imageFive;
        public ImageView gifMarkFive;
        public SimpleDraweeView imageSix;
        public ImageView gifMarkSix;
        public SimpleDraweeView imageSeven;
        public ImageView gifMarkSeven;
        public SimpleDraweeView imageEight;
        public ImageView gifMarkEight;
        public SimpleDraweeView imageNine;
        public ImageView gifMarkNine;
        public RelativeLayout layoutSix;
        public RelativeLayout layoutSeven;
        public RelativeLayout layoutEight;
        public RelativeLayout layoutNine;
        public LinearLayout threeRowLayout;

        public NineGridHolder(View view) {
            imageOne = (SimpleDraweeView) view.findViewById(R.id.simpleDraweeView_one);
            gifMarkOne = (ImageView) view.findViewById(R.id.img_hasgif_one);
            imageTwo = (SimpleDraweeView) view.findViewById(R.id.simpleDraweeView_two);
            gifMarkTwo = (ImageView) view.findViewById(R.id.img_hasgif_two);
            imageThree = (SimpleDraweeView) view.findViewById(R.id.simpleDraweeView_three);
            gifMarkThree = (ImageView) view.findViewById(R.id.img_hasgif_three);
            imageFour = (SimpleDraweeView) view.findViewById(R.id.simpleDraweeView_four);
            gifMarkFour = (ImageView) view.findViewById(R.id.img_hasgif_four);
            imageFive = (SimpleDraweeView) view.findViewById(R.id.simpleDraweeView_five);
            gifMarkFive = (ImageView) view.findViewById(R.id.img_hasgif_five);
            imageSix = (SimpleDraweeView) view.findViewById(R.id.simpleDraweeView_six);
            gifMarkSix = (ImageView) view.findViewById(R.id.img_hasgif_six);
            imageSeven = (SimpleDraweeView) view.findViewById(R.id.simpleDraweeView_seven);
            gifMarkSeven = (ImageView) view.findViewById(R.id.img_hasgif_seven);
            imageEight = (SimpleDraweeView) view.findViewById(R.id.simpleDraweeView_eight);
            gifMarkEight = (ImageView) view.findViewById(R.id.img_hasgif_eight);
            imageNine = (SimpleDraweeView) view.findViewById(R.id.simpleDraweeView_nine);
            gifMarkNine = (ImageView) view.findViewById(R.id.img_hasgif_nine);
            layoutSix = (RelativeLayout) view.findViewById(R.id.rel_six);
            layoutSeven = (RelativeLayout) view.findViewById(R.id.rel_seven);
            layoutEight = (RelativeLayout) view.findViewById(R.id.rel_eight);
            layoutNine = (RelativeLayout) view.findViewById(R.id.rel_nine);
            threeRowLayout = (LinearLayout) view.findViewById(R.id.ll_three_row);
        }
    }


}
