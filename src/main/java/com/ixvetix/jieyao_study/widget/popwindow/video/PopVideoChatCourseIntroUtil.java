/*
 * Shows a full-screen popup describing either a course or a report, built once in the constructor
 * and refilled by each show overload. Both show methods write to the same views: title, price,
 * cover, an optional outline image, an HTML intro rendered through HtmlSpanner, and a buy row
 * whose visibility follows the purchased and free flags. When an outline image exists and the user
 * has not yet expanded an intro, the intro is rendered without images. It is then measured in a
 * pre-draw pass and clamped to two lines with a "more" link, and tapping that link re-renders it
 * in full. The detail and buy listeners are installed once in initView and read forward_type and
 * the beans stored by the latest show call, so a show must run before either can be tapped.
 */
package com.ixvetix.jieyao_study.widget.popwindow.video;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixvetix.jieyao_study.R;
import com.ixvetix.jieyao_study.api.bean.course.CourseBean;
import com.ixvetix.jieyao_study.api.bean.reports.ReportDetailBean;
import com.ixvetix.jieyao_study.moudle.ui.report.report_detail.ReportDetailActivity;
import com.ixvetix.jieyao_study.tools.htmlspanner.HtmlSpanner;
import com.ixvetix.jieyao_study.utils.RouterUtils;
import com.ixvetix.jieyao_study.utils.TextUtil;
import com.ixvetix.jieyao_study.utils.image.ImageUtils;
import com.ixvetix.jieyao_study.widget.FolderTextView;
import com.ixvetix.jieyao_study.widget.RoundImageView;

/**
 * Full-screen popup that presents the intro of either a course or a report, reusing one inflated
 * view set. Expand state set by one show call persists into the next.
 */
public class PopVideoChatCourseIntroUtil {

    /**
     * Created once in the constructor and reused for every show, so content from one show stays on
     * screen until the next show overwrites it.
     */
    private PopupWindow popupWindow;
    private View convertView;
    private Activity activity;
    private ImageView imageViewClose;
    private RoundImageView imageViewCover;
    private RoundImageView imageViewOutline;
    private TextView textViewTitle;
    private TextView textViewCoin;
    private TextView textViewPhraseCnt;
    private TextView textViewOutline;
    private FolderTextView folderTextView;
    private LinearLayout linearLayoutDetail;
    private LinearLayout linearLayoutPopContent;
    private LinearLayout linearLayoutBuy;
    private LinearLayout llPopCourseOutline;
    private TextView tvBuyOrEnroll;
    private TextView textViewYuan;
    private CourseBean courseBean;
    private ReportDetailBean reportDetailBean;
    /**
     * Picks where a detail tap goes: "course", "report" or "course_video"; any other value makes
     * that tap do nothing.
     */
    private String forward_type;
    /**
     * Layout's original label text, captured before any show so the course show can put it back
     * after a report show has replaced it.
     */
    private CharSequence outlineLabel;

    public PopVideoChatCourseIntroUtil(Activity activity) {
        this.activity = activity;
        // Inflated with a null root, so the size comes from the PopupWindow arguments on the next
        // line.
        convertView = LinearLayout.inflate(activity, R.layout.pop_video_chat_course_intro, null);
        // MATCH_PARENT in both directions makes the popup cover the window; the final false makes
        // it non-focusable.
        popupWindow = new PopupWindow(convertView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, false);
        popupWindow.setOutsideTouchable(true);
        htmlSpanner = new HtmlSpanner(activity);
        // Must run after convertView is assigned, since every lookup in initView goes through it.
        initView();
        forward_type = forward_type;
    }

    /**
     * Binds all views once and installs the close, detail and buy listeners; the listeners read
     * the fields when tapped, not when installed, so they follow whatever the latest show stored.
     */
    private void initView() {
        linearLayoutPopContent = (LinearLayout) convertView.findViewById(R.id.linearlayou_chat_course_intro);
        imageViewClose = (ImageView) convertView.findViewById(R.id.imageview_pop_close);
        textViewTitle = (TextView) convertView.findViewById(R.id.textview_pop_course_title);
        textViewCoin = (TextView) convertView.findViewById(R.id.textview_pop_course_coin);
        textViewPhraseCnt = (TextView) convertView.findViewById(R.id.textview_pop_course_phrase_cnt);
        textViewOutline = (TextView) convertView.findViewById(R.id.tv_outline_label);
        // Read here, before any show can change the label text.
        outlineLabel = textViewOutline.getText();
        textViewIntro = (TextView) convertView.findViewById(R.id.tv_des_content);
        textViewMore = (TextView) convertView.findViewById(R.id.tv_more);
        imageViewCover = (RoundImageView) convertView.findViewById(R.id.imageview_cover);
        imageViewOutline = (RoundImageView) convertView.findViewById(R.id.imageview_pop_course_outline);
        linearLayoutDetail = (LinearLayout) convertView.findViewById(R.id.linearlayout_pop_course_detail);
        llPopCourseOutline = (LinearLayout) convertView.findViewById(R.id.ll_pop_course_outline);
        linearLayoutBuy = (LinearLayout) convertView.findViewById(R.id.ll_buy_or_enroll);
        tvBuyOrEnroll = (TextView) convertView.findViewById(R.id.tv_buy_or_enroll);
        textViewYuan = (TextView) convertView.findViewById(R.id.textview_pop_course_yuan);
        imageViewClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPopWindow();
            }
        });
        // Needs a prior show call to have set forward_type and the bean that branch uses; the
        // "report" branch reads reportDetailBean and the others read courseBean.
        linearLayoutDetail.setOnClickListener(v -> {
            //查看大纲
            if (forward_type.equals("course")) {
                RouterUtils.goCourse(activity, courseBean._id);
            } else if (forward_type.equals("report")) {
                Intent intent = new Intent(activity, ReportDetailActivity.class);
                intent.putExtra("report_id", reportDetailBean.getReport().get_id());
                activity.startActivity(intent);
            } else if (forward_type.equals("course_video")) {
                RouterUtils.goVideoCourse(activity, courseBean._id);
            }
        });
        // courseBean is checked first; the report show clears it, so the bean shown last is
        // used.
        linearLayoutBuy.setOnClickListener(v -> {
            //购买兑换
            if (courseBean != null) {
                // The second argument tells loginByPay whether the id belongs to a course or a
                // report.
                RouterUtils.loginByPay(courseBean._id, "course", activity);
            } else if (reportDetailBean != null) {
                RouterUtils.loginByPay(reportDetailBean.getReport().get_id(), "report", activity);
            }
        });
    }

    /**
     * One spanner is shared by every render, and its hide-image flag persists between calls, so
     * each fromHtml call is preceded by setHideImg.
     */
    HtmlSpanner htmlSpanner;
    TextView textViewIntro;
    TextView textViewMore;
    /**
     * isShowAll lives as long as this object and is never reset, so it carries over between show
     * calls; textLineCount is reset by each show, so every intro is measured anew. Once the user
     * expands it, later shows take the full branch.
     */
    boolean isShowAll = false;
    /**
     * Holds the wrapped line count taken in the latest pre-draw pass, measured before any two-line
     * clamp.
     */
    int textLineCount = 0;

    public void show(View view, CourseBean courseBean, String forward_type) {
        this.forward_type = forward_type;
        this.courseBean = courseBean;
        // Resetting here lets the collapsed branch measure the new intro instead of reusing the
        // previous item's count.
        textLineCount = 0;
        textViewOutline.setText(outlineLabel);
        textViewPhraseCnt.setVisibility(View.VISIBLE);
        // Set before showAtLocation so the style applies to this appearance.
        popupWindow.setAnimationStyle(R.style.PopupWindow);
        // When the popup is already visible, the views are only refilled in place.
        if (!isShowing()) {
            popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, 0, 0);
        }
        textViewTitle.setText(courseBean.title);
        // For example, phase_num 12 yields "/12 节课".
        textViewPhraseCnt.setText("/" + courseBean.phase_num + " 节课");
        textViewCoin.setText(courseBean.getStrPrice());
        tvBuyOrEnroll.setText(courseBean.getStrPrice() + "解药币");
        if (courseBean.getIntro() == null) {

        } else {
            // Full rendering with images is used once the user has expanded any intro, or when
            // there is no outline image to pair with a short preview.
            if (isShowAll || TextUtils.isEmpty(courseBean.outline_img)) {
                htmlSpanner.setHideImg(false);
                // Inserting a break before each image tag puts each image on its own line, e.g.
                // "text<img src=a>" becomes "text<br/><img src=a>".
                htmlSpanner.fromHtml(courseBean.intro.replace("<img", "<br/><img"), spanned -> {
                    textViewIntro.setText(spanned);
                });
            } else {
                // Images are hidden so the two-line preview holds text only.
                htmlSpanner.setHideImg(true);
                if (textLineCount == 0) {
                    // The limit is lifted before measuring so getLineCount reports the full
                    // wrapped count rather than an earlier two-line clamp.
                    textViewIntro.setMaxLines(Integer.MAX_VALUE);
                    htmlSpanner.fromHtml(courseBean.intro, spanned -> {
                        textViewIntro.setText(spanned);
                        // Added after setText so the next pre-draw pass sees the new text laid
                        // out.
                        textViewIntro.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                            @Override
                            public boolean onPreDraw() {
                                // Removed first so the measurement runs once per render instead of
                                // on every frame.
                                textViewIntro.getViewTreeObserver().removeOnPreDrawListener(this);

                                // isShowAll is read at draw time, so an expansion made before this
                                // pass keeps the text unclamped.
                                if (!isShowAll) {
                                    textLineCount = textViewIntro.getLineCount();//获取行数
                                    // For example, an intro wrapping to 5 lines is cut to 2 and
                                    // the "more" link appears, while one wrapping to 2 lines fits
                                    // and the link stays hidden.
                                    if (textViewIntro.getLineCount() > 2) {
                                        textViewIntro.setMaxLines(2);
                                        textViewMore.setVisibility(View.VISIBLE);
                                    } else {
                                        textViewMore.setVisibility(View.GONE);
                                    }
                                } else {
                                    textViewIntro.setMaxLines(Integer.MAX_VALUE);
                                    textViewMore.setVisibility(View.GONE);
                                }
                                // Returning true lets this frame draw.
                                return true;
                            }
                        });
                    });


                }
            }

            // Replaced on every show with a lambda that captures this course, so the link expands
            // the intro currently shown.
            textViewMore.setOnClickListener(view1 -> {
                textViewIntro.setMaxLines(Integer.MAX_VALUE);
                textViewMore.setVisibility(View.GONE);
                htmlSpanner.setHideImg(false);
                    htmlSpanner.fromHtml(courseBean.intro.replace("<img", "<br/><img"), spanned -> textViewIntro.setText(spanned));
                // Stays true for the life of this object, so later shows render their intros in
                // full.
                isShowAll = true;
            });

        }
        // Cover loading goes through ImageUtils for both item kinds.
        ImageUtils.showImage(activity, courseBean.cover_img, imageViewCover);
        // With no outline image, the section is hidden and the intro is rendered again in full
        // with images, overriding whatever the branch above produced.
        if (TextUtils.isEmpty(courseBean.outline_img)) {
            llPopCourseOutline.setVisibility(View.GONE);
            htmlSpanner.setHideImg(false);
            textViewIntro.setMaxLines(Integer.MAX_VALUE);
            // Guarded because replace on a null intro would throw.
            if (courseBean.intro != null) {
                htmlSpanner.fromHtml(courseBean.intro.replace("<img", "<br/><img"), spanned -> textViewIntro.setText(spanned));
            }
            textViewMore.setVisibility(View.GONE);
        } else {
            llPopCourseOutline.setVisibility(View.VISIBLE);
            ImageUtils.showImage(activity, courseBean.outline_img, imageViewOutline);
        }

        // Purchased wins over free; both of these branches replace the price text set earlier with
        // a status label.
        if (courseBean.purchased) {
            linearLayoutBuy.setVisibility(View.GONE);
            textViewYuan.setVisibility(View.GONE);
            textViewCoin.setText(activity.getResources().getString(R.string.title_paid));
            textViewCoin.setTextColor(activity.getResources().getColor(R.color.colorAccentStudy));
        } else if (courseBean.is_free) {
            linearLayoutBuy.setVisibility(View.GONE);
            textViewYuan.setVisibility(View.GONE);
            textViewCoin.setText("免费");
            textViewCoin.setTextColor(activity.getResources().getColor(R.color.orange));

        } else {
            // Only an unpaid, non-free course shows the buy row and the currency unit.
            linearLayoutBuy.setVisibility(View.VISIBLE);
            textViewYuan.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Mirrors the course show, but reads the title, price, summary and images from the bean's
     * report object.
     */
    public void show(View view, ReportDetailBean reportDetailBean, String forward_type) {
        this.forward_type = forward_type;
        this.reportDetailBean = reportDetailBean;
        this.courseBean = null;
        textLineCount = 0;
        // The label change stays on the shared view until the course show restores it.
        textViewOutline.setText("研报大纲");
        popupWindow.setAnimationStyle(R.style.PopupWindow);
        popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, 0, 0);
        textViewTitle.setText(reportDetailBean.getReport().getTitle());
        // The phase count stays hidden until the course show makes it visible again.
        textViewPhraseCnt.setVisibility(View.GONE);
        // The price shown here is formatted by TextUtil.getReportPrice.
        textViewCoin.setText(TextUtil.getReportPrice(reportDetailBean.getReport().getPrice()));
        if (reportDetailBean.getReport().getSummary() == null) {

        } else {
            // Same rule as for courses: expanded state or no outline image means full rendering
            // with images.
            if (isShowAll || TextUtils.isEmpty(reportDetailBean.getReport().getOutline_img())) {

                htmlSpanner.setHideImg(false);
                htmlSpanner.fromHtml(reportDetailBean.getReport().getSummary().replace("<img", "<br/><img"), spanned -> {
                    textViewIntro.setText(spanned);
                });
            } else {
                htmlSpanner.setHideImg(true);
                if (textLineCount == 0) {
                    textViewIntro.setMaxLines(Integer.MAX_VALUE);
                    // No break insertion here, because images are hidden while collapsed.
                    htmlSpanner.fromHtml(reportDetailBean.getReport().getSummary(), spanned -> {
                        textViewIntro.setText(spanned);
                        textViewIntro.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                            @Override
                            public boolean onPreDraw() {
                                textViewIntro.getViewTreeObserver().removeOnPreDrawListener(this);

                                if (!isShowAll) {
                                    textLineCount = textViewIntro.getLineCount();//获取行数
                                    if (textViewIntro.getLineCount() > 2) {
                                        textViewIntro.setMaxLines(2);
                                        textViewMore.setVisibility(View.VISIBLE);
                                    } else {
                                        textViewMore.setVisibility(View.GONE);
                                    }
                                } else {
                                    textViewIntro.setMaxLines(Integer.MAX_VALUE);
                                    textViewMore.setVisibility(View.GONE);
                                }
                                return true;
                            }
                        });
                    });
                }
            }

            // Captures this report's bean, replacing any listener left by an earlier show.
            textViewMore.setOnClickListener(view1 -> {
                textViewIntro.setMaxLines(Integer.MAX_VALUE);
                textViewMore.setVisibility(View.GONE);
                htmlSpanner.setHideImg(false);
                htmlSpanner.fromHtml(reportDetailBean.getReport().getSummary().replace("<img", "<br/><img"), spanned -> textViewIntro.setText(spanned));
                isShowAll = true;
            });
        }
        // The buy label reuses the same formatted price followed by the coin unit.
        tvBuyOrEnroll.setText(TextUtil.getReportPrice(reportDetailBean.getReport().getPrice()) + "解药币");
        ImageUtils.showImage(activity, reportDetailBean.getReport().getCover_img(), imageViewCover);
        // The outline test is inverted here compared with the course show, but the two outcomes
        // match.
        if (!TextUtils.isEmpty(reportDetailBean.getReport().getOutline_img())) {
            llPopCourseOutline.setVisibility(View.VISIBLE);
            ImageUtils.showImage(activity, reportDetailBean.getReport().getOutline_img(), imageViewOutline);
        } else {
            llPopCourseOutline.setVisibility(View.GONE);
            htmlSpanner.setHideImg(false);
            textViewIntro.setMaxLines(Integer.MAX_VALUE);
            if (reportDetailBean.getReport().getSummary() != null) {
                htmlSpanner.fromHtml(reportDetailBean.getReport().getSummary().replace("<img", "<br/><img"), spanned -> textViewIntro.setText(spanned));
            }
            textViewMore.setVisibility(View.GONE);
        }


        // Purchase state comes from the detail bean, while the free flag comes from its report.
        if (reportDetailBean.isPurchased()) {
            linearLayoutBuy.setVisibility(View.GONE);
            textViewYuan.setVisibility(View.GONE);
            textViewCoin.setText(activity.getResources().getString(R.string.title_paid));
            textViewCoin.setTextColor(activity.getResources().getColor(R.color.colorAccentStudy));

        } else if (reportDetailBean.getReport().isIs_free()) {
            linearLayoutBuy.setVisibility(View.GONE);
            textViewYuan.setVisibility(View.GONE);
            textViewCoin.setText("免费");
            textViewCoin.setTextColor(activity.getResources().getColor(R.color.orange));
        } else {
            linearLayoutBuy.setVisibility(View.VISIBLE);
            textViewYuan.setVisibility(View.VISIBLE);
        }


    }

    /**
     * Lets a caller change the paid state after a show. A true value marks the item paid in a grey
     * colour, unlike the accent colour used by show. A false value only reveals the buy row and
     * the unit and leaves the price text as it is.
     */
    public void initPay(boolean isPayed) {
        if (isPayed) {
            linearLayoutBuy.setVisibility(View.GONE);
            textViewYuan.setVisibility(View.GONE);
            textViewCoin.setText(activity.getResources().getString(R.string.title_paid));
            textViewCoin.setTextColor(activity.getResources().getColor(R.color.alivc_gray_9));
        } else {
            linearLayoutBuy.setVisibility(View.VISIBLE);
            textViewYuan.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns false when no popup exists, so callers need no null check of their own.
     */
    public boolean isShowing() {
        if (popupWindow != null) {
            return popupWindow.isShowing();
        }
        return false;
    }

    /**
     * Only hides the window; the beans, forward_type and isShowAll stay as they were for the next
     * show.
     */
    public void dismissPopWindow() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }
}
