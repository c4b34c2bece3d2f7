/*
 * Mirrors layout view ids as int constants, each copied from the R.id field of the same name, so
 * other code reads ids through ViewIds instead of R.id. The class holds no state and no logic.
 */
package app.celebrity;

import com.zalrotra.celebritylikeme.pro.R;

/** The view ids the code reads through this class: each is the R.id of the same name. */
public final class ViewIds {
    /**
     * The constructor is private so the class cannot be instantiated; it exists only for its
     * static fields.
     */
    private ViewIds() {
    }

    /**
     * Each value is a resource id that can be passed to findViewById. It is assigned from R.id
     * when the class initialises, so if a view id is renamed, the matching field here must be
     * renamed too.
     */
    public static final int admob_thin_native_container = R.id.admob_thin_native_container;
    public static final int btn = R.id.btn;
    public static final int btnBack = R.id.btnBack;
    public static final int btnClose = R.id.btnClose;
    public static final int btnContinue = R.id.btnContinue;
    public static final int btnDownload = R.id.btnDownload;
    public static final int btnLater = R.id.btnLater;
    public static final int btnNo = R.id.btnNo;
    public static final int btnPremium = R.id.btnPremium;
    public static final int btnProgress = R.id.btnProgress;
    public static final int btnShare = R.id.btnShare;
    public static final int btnSkip = R.id.btnSkip;
    public static final int btnSubscribe = R.id.btnSubscribe;
    public static final int btnTxt = R.id.btnTxt;
    public static final int btnYes = R.id.btnYes;
    public static final int captureLayout = R.id.captureLayout;
    public static final int img = R.id.img;
    public static final int imgLock = R.id.imgLock;
    public static final int imgPhoto = R.id.imgPhoto;
    public static final int imgPhotoSource = R.id.imgPhotoSource;
    public static final int imgTarget = R.id.imgTarget;
    public static final int layoutCeleb = R.id.layoutCeleb;
    public static final int layoutFreeTrial = R.id.layoutFreeTrial;
    public static final int layoutSubscribe = R.id.layoutSubscribe;
    public static final int layoutSubscribed = R.id.layoutSubscribed;
    /**
     * name, img, radio and imgLock are the ids that both category adapters look up in every row
     * they bind.
     */
    public static final int name = R.id.name;
    public static final int progressBar = R.id.progressBar;
    public static final int radio = R.id.radio;
    public static final int ratingBar2 = R.id.ratingBar2;
    public static final int recyclerView = R.id.recyclerView;
    public static final int recyclerViewHorizontal = R.id.recyclerViewHorizontal;
    public static final int sbSimilarity = R.id.sbSimilarity;
    public static final int swFreeTrial = R.id.swFreeTrial;
    public static final int txtContinue = R.id.txtContinue;
    public static final int txtDate = R.id.txtDate;
    public static final int txtInfo = R.id.txtInfo;
    public static final int txtName = R.id.txtName;
    public static final int txtPrice = R.id.txtPrice;
    public static final int txtRatio = R.id.txtRatio;
    public static final int txtSimilarity = R.id.txtSimilarity;
    public static final int txtSubContent = R.id.txtSubContent;
    public static final int txtSubTitle = R.id.txtSubTitle;
    public static final int txtTitle = R.id.txtTitle;
}
