/*
 * Turns a list of chat items into the rows of a RecyclerView chat screen, with one of fifteen view
 * types per row. getItemViewType reads each item's sender code. onCreateViewHolder inflates the
 * layout and holder for that code, and onBindViewHolder switches on the holder's type to take the
 * matching model out of the same ChatMessage and fill its views. Text, image, PDF and read-receipt
 * rows are filled here directly. Video and center-message rows call the holder's own bind method,
 * and benefit, review and price rows get nested adapters. Clicks go to small listener objects
 * built from the holder and its model.
 */
package app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import app.callbacks3.BaseCallback;
import app.chat.media.CenterMessageViewHolder;
import app.chat.media.ChangeDoctorClickListener;
import app.chat.media.ChangeDoctorViewHolder;
import app.chat.media.ChatBenefitsViewHolder;
import app.chat.media.ChatItemClickListener;
import app.chat.media.ChatMsgClickListener;
import app.chat.media.CustomerReviewViewHolder;
import app.chat.media.DoctorProfileViewHolder;
import app.chat.media.MyChatMsgViewHolder;
import app.chat.media.MyChatUploadViewHolder;
import app.chat.media.MyVideoViewHolder;
import app.chat.media.OthersChatMsgViewHolder;
import app.chat.media.PdfOpenListener;
import app.chat.media.PdfShareListener;
import app.chat.media.PriceClickListener;
import app.chat.media.PriceItemListener;
import app.chat.media.PriceViewHolder;
import app.chat.media.StartConsultationClickListener;
import app.chat.media.StartConsultationViewHolder;
import app.chat.media.TitleImgViewHolder;
import app.chat.media.UploadPdfClickListener;
import app.chat.media.UploadPdfShareListener;
import app.chat.media.VideoChatViewHolder;
import app.chat.media.OthersChatUploadViewHolder;
import app.chat.model.ChatMessage;
import app.chat.model.TextMessage;
import app.chat.model.BenefitModel;
import app.chat.model.CustomerReviewModel;
import app.chat.model.DoctorInfo;
import app.chat.model.PriceModel;
import app.chat.model.PdfMessage;
import app.chat.model.PdfAttachment;
import app.chat.model.UploadVideoModel;
import app.chat.model.VideoAttachment;
import app.chat.model.CallEventMessage;
import app.chat.model.ConsultationWork;
import app.chat.model.ChatStartConsultationModel;

import unnamed.DoctorClickListener;

import com.torrolix.drpetsapp.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * Adapter class provides a binding from app messages to views to be displayed within RecyclerView.
 */
public final class ChatMessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Given to every view holder, and each holder keeps it for its Glide loads and string lookups.
     */
    public final Context context;
    /**
     * Kept by reference, not copied, so items the owner adds or changes appear once the adapter is
     * notified; every count and position lookup reads this list.
     */
    public final ArrayList<ChatMessage> chatList;
    /**
     * Only the change-doctor and start-consultation holders receive this callback.
     */
    public final BaseCallback chatAdapterInterface;

    /**
     * Needs no other setup; holders are created lazily by RecyclerView through onCreateViewHolder.
     */
    public ChatMessageAdapter(Context context, ArrayList<ChatMessage> chatGeneralModel,
                              BaseCallback chatAdapterInterface) {
        super();
        this.context = context;
        this.chatList = chatGeneralModel;
        this.chatAdapterInterface = chatAdapterInterface;
    }

    @Override
    public int getItemCount() { return chatList.size(); }

    // the sender type of each item selects its layout
    @Override
    public int getItemViewType(int position) {
        // The returned code must match a case in onCreateViewHolder; codes outside 0 to 14 fall to
        // that method's default branch.
        return chatList.get(position).getSendBy();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each case inflates with attachToRoot false, so RecyclerView, not the inflater, adds the
        // row to the parent.
        RecyclerView.ViewHolder result;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View l;
        switch (viewType) {
            // Cases 0 and 1 are the plain text or image bubbles for the local user and for the
            // other side.
            case 0:
                l = inflater.inflate(R.layout.rv_my_chat_msg, parent, false);
                result = new MyChatMsgViewHolder(l, context);
                break;
            case 1:
                l = inflater.inflate(R.layout.rv_others_chat_msg, parent, false);
                result = new OthersChatMsgViewHolder(l, context);
                break;
            case 2:
                l = inflater.inflate(R.layout.rv_others_chat_doctor_profile, parent, false);
                result = new DoctorProfileViewHolder(l, context);
                break;
            case 3:
                l = inflater.inflate(R.layout.rv_chat_title_n_img, parent, false);
                result = new TitleImgViewHolder(l, context);
                break;
            case 4:
                l = inflater.inflate(R.layout.rv_chat_benefits, parent, false);
                result = new ChatBenefitsViewHolder(l, context);
                break;
            case 5:
                l = inflater.inflate(R.layout.rv_chat_customer_review, parent, false);
                result = new CustomerReviewViewHolder(l, context);
                break;
            case 6:
                l = inflater.inflate(R.layout.rv_chat_price, parent, false);
                result = new PriceViewHolder(l, context);
                break;
            case 7:
                l =  inflater.inflate(R.layout.rv_my_chat_upload, parent, false);
                result =  new MyChatUploadViewHolder(l, context);
                break;
            case 8:
                l = inflater.inflate(R.layout.rv_others_chat_view_pdf, parent, false);
                result = new OthersChatUploadViewHolder(l, context);
                break;
            case 9:
                l = inflater.inflate(R.layout.rv_my_video_msg, parent, false);
                result = new MyVideoViewHolder(l, context);
                break;
            case 10:
                l = inflater.inflate(R.layout.rv_others_video_msg, parent, false);
                result = new VideoChatViewHolder(l, context);
                break;
            // Types 11 and 12 use different layouts but the same holder class, and
            // onBindViewHolder binds them with one shared branch.
            case 11:
                l = inflater.inflate(R.layout.rv_others_center_message, parent, false);
                result = new CenterMessageViewHolder(l, context);
                break;
            case 12:
                l = inflater.inflate(R.layout.rv_others_call_status_center_message, parent, false);
                result = new CenterMessageViewHolder(l, context);
                break;
            // Types 13 and 14 are the only holders built with the adapter's callback, so their
            // clicks can reach the screen that owns the adapter.
            case 13:
                l = inflater.inflate(R.layout.rv_others_chat_change_doctor, parent, false);
                result = new ChangeDoctorViewHolder(l, context, chatAdapterInterface);
                break;
            case 14:
                l = inflater.inflate(R.layout.rv_others_chat_start_consultation, parent, false);
                result = new StartConsultationViewHolder(l, context, chatAdapterInterface);
                break;
            // An unknown type inflates the own-message layout, but onBindViewHolder has no case
            // for it, so that row keeps whatever its layout shows.
            default:
                l = inflater.inflate(R.layout.rv_my_chat_msg, parent, false);
                result = new MyChatMsgViewHolder(l, context);
                break;
        }
        return result;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Switches on the holder's stored type, which is the type it was created with, so each
        // cast below matches the class built in onCreateViewHolder.
        switch (holder.getItemViewType()) {
            case 0:
                TextMessage modeModelMyOwn = chatList.get(position).getChatModel();
                final MyChatMsgViewHolder myMsgHolder = (MyChatMsgViewHolder) holder;

                // The pattern gives the day, the short English month name and a 12-hour time with
                // an AM/PM marker; Locale.ENGLISH keeps month names and markers the same on every
                // device language.
                SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMM hh:mm a", Locale.ENGLISH);

                String val;
                val = modeModelMyOwn != null ? modeModelMyOwn.getMessage() : null;
                // A message counts as missing when it is null, empty or the literal text "null" in
                // any case, and then the text view is hidden rather than left showing old text
                // from a recycled row.
                if (TextUtils.isEmpty(val) || val == null || StringsKt.equals(val, "", true) || val.length() == 0 || StringsKt.equals(val, "null", true)) {
                    myMsgHolder.messageText.setVisibility(View.GONE);
                } else {
                    myMsgHolder.messageText.setVisibility(View.VISIBLE);
                    myMsgHolder.messageText.setText(modeModelMyOwn != null ? modeModelMyOwn.getMessage() : null);
                }

                String error;
                error = modeModelMyOwn != null ? modeModelMyOwn.getError() : null;
                if(TextUtils.isEmpty(error) || error == null || StringsKt.equals(error, "", true) || error.length() == 0 || StringsKt.equals(error, "null", true)) {
                    // With no error the spinner is shown here for now; the image check further
                    // down sets its final state.
                    myMsgHolder.progressBar.setVisibility(View.VISIBLE);
                    myMsgHolder.errorLayout.setVisibility(View.GONE);
                } else {
                    // An error hides the image and the spinner and shows the error text in their
                    // place.
                    myMsgHolder.chatImage.setVisibility(View.GONE);
                    myMsgHolder.progressBar.setVisibility(View.GONE);
                    myMsgHolder.errorLayout.setVisibility(View.VISIBLE);
                    myMsgHolder.errorMessage.setText(modeModelMyOwn != null ? modeModelMyOwn.getError() : null);
                }

                // Read receipts come from the size of the readBy list, so a null list hides the
                // icon.
                if((modeModelMyOwn != null ? modeModelMyOwn.getReadBy() : null) == null) {
                    myMsgHolder.readIcon.setVisibility(View.GONE);
                } else {
                    ImageView imgRowMsgView = myMsgHolder.readIcon;

                    // One reader shows the sent icon and two show the read icon. Zero or three and
                    // more readers hide it, so a list of two entries gives the read tick.
                    switch(modeModelMyOwn.getReadBy().size()) {
                        case 1:
                            myMsgHolder.readIcon.setImageResource(R.drawable.ic_msg_sent);
                            imgRowMsgView.setVisibility(View.VISIBLE);
                            break;
                        case 2:
                            myMsgHolder.readIcon.setImageResource(R.drawable.ic_msg_read);
                            imgRowMsgView.setVisibility(View.VISIBLE);
                            break;
                        default:
                            imgRowMsgView.setVisibility(View.GONE);
                    }
                }

                // The image check runs after the error check, so it decides the final visibility
                // of chatImage and progressBar. An image that is present is shown again even
                // when the error branch hid it. A "uploading" value keeps the spinner visible.
                val = modeModelMyOwn != null ? modeModelMyOwn.getImage() : null;
                // Kotlin's ignore-case equals returns false for a null image, so a null goes to
                // the else branch, where it counts as empty.
                if (StringsKt.equals(val, "uploading", true)) {
                    myMsgHolder.progressBar.setVisibility(View.VISIBLE);
                    myMsgHolder.chatImage.setVisibility(View.GONE);
                }else {
                    val = modeModelMyOwn != null ? modeModelMyOwn.getImage() : null;
                    // A missing image hides both the image and the spinner; the image view is
                    // hidden, not left empty, so a recycled row can't show the previous picture.
                    if (TextUtils.isEmpty(val) || val == null || StringsKt.equals(val, "", true) || val.length() == 0 || StringsKt.equals(val, "null", true)) {
                        myMsgHolder.chatImage.setVisibility(View.GONE);
                        myMsgHolder.progressBar.setVisibility(View.GONE);
                    } else {
                        myMsgHolder.chatImage.setVisibility(View.VISIBLE);
                        myMsgHolder.progressBar.setVisibility(View.GONE);

                        // Glide is only asked to load when the holder has a context; the
                        // placeholder stays in the view until the URL loads.
                        if (myMsgHolder.context != null) {
                            val = modeModelMyOwn != null ? modeModelMyOwn.getImage() : null;
                            ((RequestBuilder) Glide.with(myMsgHolder.context).load(val).placeholder(R.mipmap.ic_launcher_round)).into(myMsgHolder.chatImage);
                        }
                    }
                }

                // Server time is preferred. Only when it is missing does the row fall back to the
                // device send time, read as epoch milliseconds.
                val = modeModelMyOwn != null ? modeModelMyOwn.getSentServerTime() : null;
                if(TextUtils.isEmpty(val) || val == null || StringsKt.equals(val, "", true) || val.length() == 0 || StringsKt.equals(val, "null", true)) {
                    TextView timeView = myMsgHolder.dateText;
                    long timeMilli = modeModelMyOwn.getSentTime();
                    timeView.setText(dateFormat.format(new Date(timeMilli)));
                } else {
                    TextView timeView = myMsgHolder.dateText;
                    String serverTime = modeModelMyOwn.getSentServerTime();
                    // The server value is parsed as a 24-hour timestamp and printed again in the
                    // display pattern; for example an hour of 14 prints as 02 with PM.
                    String currentFormat = "yyyy-MM-dd HH:mm:ss";
                    String requiredFormat = "dd-MMM hh:mm a";
                    SimpleDateFormat sdf = new SimpleDateFormat(currentFormat, Locale.ENGLISH);
                    Object formattedDate;
                    // If parsing fails, the raw server string is shown as it is, so the row still
                    // shows some time.
                    try {
                        Date newDate = sdf.parse(serverTime);
                        SimpleDateFormat spf = new SimpleDateFormat(requiredFormat, Locale.ENGLISH);
                        formattedDate = spf.format(newDate);
                    } catch (Exception e) {
                        e.printStackTrace();
                        formattedDate = serverTime;
                    }
                    // Both branches above assign a String, so the cast to CharSequence always
                    // holds.
                    timeView.setText((CharSequence)formattedDate);
                }
                // The listener is attached even when chatImage is hidden, and a hidden view
                // receives no clicks.
                myMsgHolder.chatImage.setOnClickListener(new ChatItemClickListener(myMsgHolder,modeModelMyOwn));
                break;
            case 1:
                // The same steps as the own-message case, except that this row has no read icon,
                // crops its image to fill the view and uses its own click listener.
                TextMessage modeModelOthers = chatList.get(position).getChatModel();
                final OthersChatMsgViewHolder othersMsgHolder = (OthersChatMsgViewHolder) holder;

                SimpleDateFormat dateFormat1 = new SimpleDateFormat("dd-MMM hh:mm a", Locale.ENGLISH);
                String val1;
                val1 = modeModelOthers != null ? modeModelOthers.getMessage() : null;
                if (TextUtils.isEmpty(val1) || val1 == null || StringsKt.equals(val1, "", true) || val1.length() == 0 || StringsKt.equals(val1, "null", true)) {
                    othersMsgHolder.messageText.setVisibility(View.GONE);
                } else {
                    othersMsgHolder.messageText.setVisibility(View.VISIBLE);
                    othersMsgHolder.messageText.setText(modeModelOthers != null ? modeModelOthers.getMessage() : null);
                }

                String errorOther;
                errorOther = modeModelOthers != null ? modeModelOthers.getError() : null;
                if(TextUtils.isEmpty(errorOther) || errorOther == null || StringsKt.equals(errorOther, "", true) || errorOther.length() == 0 || StringsKt.equals(errorOther, "null", true)) {
                    othersMsgHolder.progressBar.setVisibility(View.VISIBLE);
                    othersMsgHolder.errorLayout.setVisibility(View.GONE);
                } else {
                    othersMsgHolder.chatImage.setVisibility(View.GONE);
                    othersMsgHolder.progressBar.setVisibility(View.GONE);
                    othersMsgHolder.errorLayout.setVisibility(View.VISIBLE);
                    othersMsgHolder.errorMessage.setText(modeModelOthers != null ? modeModelOthers.getError() : null);
                }

                // The variable val declared in case 0 is reused here, because every case of a
                // switch shares one block scope.
                val = modeModelOthers != null ? modeModelOthers.getImage() : null;
                if (StringsKt.equals(val, "uploading", true)) {
                    othersMsgHolder.progressBar.setVisibility(View.VISIBLE);
                    othersMsgHolder.chatImage.setVisibility(View.GONE);
                }else {
                    val = modeModelOthers != null ? modeModelOthers.getImage() : null;
                    if (TextUtils.isEmpty(val) || val == null || StringsKt.equals(val, "", true) || val.length() == 0 || StringsKt.equals(val, "null", true)) {
                        othersMsgHolder.chatImage.setVisibility(View.GONE);
                        othersMsgHolder.progressBar.setVisibility(View.GONE);
                    } else {
                        // The spinner is hidden before the image is shown; only the order differs
                        // from case 0, and the end state is the same.
                        othersMsgHolder.progressBar.setVisibility(View.GONE);
                        othersMsgHolder.chatImage.setVisibility(View.VISIBLE);

                        if (othersMsgHolder.context != null) {
                            Context context = othersMsgHolder.context;
                            val = modeModelOthers != null ? modeModelOthers.getImage() : null;
                            ((RequestBuilder) ((RequestBuilder) Glide.with(context).load(val).centerCrop()).placeholder(R.mipmap.ic_launcher_round)).into(othersMsgHolder.chatImage);
                        }
                    }
                }

                // The time is chosen as in case 0: server time reformatted when present, otherwise
                // the device send time.
                val = modeModelOthers != null ? modeModelOthers.getSentServerTime() : null;
                if(TextUtils.isEmpty(val) || val == null || StringsKt.equals(val, "", true) || val.length() == 0 || StringsKt.equals(val, "null", true)) {
                    TextView timeView = othersMsgHolder.dateText;
                    long timeMilli = modeModelOthers.getSentTime();
                    timeView.setText(dateFormat1.format(new Date(timeMilli)));
                } else {
                    val = modeModelOthers != null ? modeModelOthers.getSentServerTime() : null;
                    TextView timeView = othersMsgHolder.dateText;
                    String date = val;
                    String currentFormat = "yyyy-MM-dd HH:mm:ss";
                    String requiredFormat = "dd-MMM hh:mm a";
                    SimpleDateFormat sdf = new SimpleDateFormat(currentFormat, Locale.ENGLISH);
                    Object formattedDate;
                    try {
                        Date newDate = sdf.parse(date);
                        SimpleDateFormat spf = new SimpleDateFormat(requiredFormat, Locale.ENGLISH);
                        formattedDate = spf.format(newDate);
                    } catch (Exception e) {
                        e.printStackTrace();
                        formattedDate = date;
                    }
                    timeView.setText((CharSequence)formattedDate);
                }

                // The listener is attached whether or not the image is shown, so a recycled holder
                // always gets the listener for its current model.
                othersMsgHolder.chatImage.setOnClickListener(new ChatMsgClickListener(othersMsgHolder,modeModelOthers));
                break;
            case 2:
                // Each profile field below is null-guarded, so a null model leaves the text views
                // with null text, but the Glide load still runs with a null URL.
                DoctorInfo doctorProfileModel = chatList.get(position).getDoctorProfileModel();
                final DoctorProfileViewHolder doctorHolder = (DoctorProfileViewHolder) holder;
                // The picture is requested at 80 by 80 pixels rather than at the full size of the
                // source image.
                if (doctorHolder.context != null) {
                    final Context context = doctorHolder.context;
                    ((RequestBuilder) ((RequestBuilder) Glide.with(context).load(doctorProfileModel != null ? doctorProfileModel.getDocPic() : null).override(80, 80)).placeholder(R.mipmap.ic_launcher_round)).into(doctorHolder.docPic);
                }

                doctorHolder.status.setText(doctorProfileModel != null ? doctorProfileModel.getStatus() : null);
                doctorHolder.docName.setText(doctorProfileModel != null ? doctorProfileModel.getDocName() : null);
                doctorHolder.docStudy.setText(doctorProfileModel != null ? doctorProfileModel.getDocStudy() : null);
                // Experience is built as the value, a space and the localized years string; an
                // experience of "5" becomes "5 " followed by that string.
                StringBuilder builder = new StringBuilder().append(doctorProfileModel != null ?
                        doctorProfileModel.getDocExp() : null).append(" ");
                Context holderContext = doctorHolder.context;
                String yearsLabel = holderContext != null ? holderContext.getString(R.string.years) : null;
                doctorHolder.docExperience.setText(builder.append(yearsLabel).toString());

                doctorHolder.docId.setText(doctorProfileModel != null ? doctorProfileModel.getLicenseNo() : null);
                doctorHolder.rating.setText(doctorProfileModel != null ? doctorProfileModel.getRating() : null);
                TextView labelView = doctorHolder.payDoc;
                holderContext = doctorHolder.context;
                String label;
                // The currency symbol and amount are joined into one string before they fill the
                // pay format string; for example "$" and "500" give "$500".
                label = holderContext != null ? holderContext.getString(R.string.pay, Intrinsics.stringPlus(doctorProfileModel != null ? doctorProfileModel.getCurrencySymbol() : null, doctorProfileModel != null ? doctorProfileModel.getAmount() : null)) : null;
                labelView.setText(label);

                labelView = doctorHolder.ratings;
                holderContext = doctorHolder.context;
                // This uses getRatings for the count of people, which is a different field from
                // getRating shown above.
                label = holderContext != null ? holderContext.getString(R.string.people_rating, doctorProfileModel != null ? doctorProfileModel.getRatings() : null) : null;
                labelView.setText(label);
                val = doctorProfileModel != null ? doctorProfileModel.getDocVerified() : null;
                // Only a verified flag of "1" shows the badge; any other value, null included,
                // hides it, so recycled rows never keep a stale badge.
                if(StringsKt.equals(val, "1", true)) {
                    doctorHolder.verifiedLayout.setVisibility(View.VISIBLE);
                } else {
                    doctorHolder.verifiedLayout.setVisibility(View.GONE);
                }

                // The pay button is hidden in every profile row. Its label and listener are still
                // set below, so making the view visible again is all it would take to show a
                // working button.
                doctorHolder.payDoc.setVisibility(View.GONE);
                // Both buttons share one listener class, and its first argument, 0 or 1, tells
                // them apart.
                doctorHolder.viewDoc.setOnClickListener(new DoctorClickListener(0, doctorHolder, doctorProfileModel));
                doctorHolder.payDoc.setOnClickListener(new DoctorClickListener(1, doctorHolder, doctorProfileModel));
                break;
            case 3:
                // The title and the image source both come from one ConsultationWork model.
                ConsultationWork titleNImg = chatList.get(position).getTitleNImgModel();
                final TitleImgViewHolder titleHolder = (TitleImgViewHolder) holder;
                final TextView titleView = titleHolder.title;
                String title = null;
                title = titleNImg != null ? titleNImg.getTitle() : null;
                titleView.setText(title);
                // The image is only loaded when the holder has a context, but the title above is
                // set either way.
                if (titleHolder.context != null) {
                    val = titleNImg != null ? titleNImg.getSubtitle() : null;
                    // The subtitle field holds the image URL; it is judged empty by the same null,
                    // empty or "null" test used for messages.
                    boolean subTitleEmpty = TextUtils.isEmpty(val) || val == null ||
                            StringsKt.equals(val, "", true) || val.length() == 0 ||
                            StringsKt.equals(val, "null", true);
                    // an empty subtitle falls back to the bundled image resource
                    RequestManager requestManager = Glide.with(titleHolder.context);
                    ((RequestBuilder) (subTitleEmpty
                            ? requestManager.load(titleNImg != null ? Integer.valueOf(titleNImg.getSubtitleInt()) : null)
                            : (RequestBuilder) requestManager.load(titleNImg != null ? titleNImg.getSubtitle() : null).override(800, 300))
                            .placeholder(R.mipmap.ic_launcher_round)).into(titleHolder.picture);
                }
                break;
            // The benefits grid has three columns. A new layout manager and adapter are made on
            // every bind, so a recycled holder always shows the current item's list.
            case 4:
                ArrayList<BenefitModel> chatBenefitModel = chatList.get(position).getChatBenefitModel();
                final ChatBenefitsViewHolder benefitsHolder = (ChatBenefitsViewHolder) holder;
                benefitsHolder.benefitsList.setLayoutManager(new GridLayoutManager(benefitsHolder.context, 3));
                benefitsHolder.benefitsList.setAdapter(new BenefitAdapter(benefitsHolder.context, chatBenefitModel));
                break;
            case 5:
                CustomerReviewModel customerReviewModel = chatList.get(position).getCustomerReviewModel();
                final CustomerReviewViewHolder reviewHolder = (CustomerReviewViewHolder) holder;
                reviewHolder.title.setText(customerReviewModel != null ? customerReviewModel.getTitle() : null);
                // Reviews scroll sideways in a horizontal list that is not reversed.
                reviewHolder.customerSpeakList.setLayoutManager(new LinearLayoutManager(reviewHolder.context, LinearLayoutManager.HORIZONTAL, false));
                final RecyclerView reviewList = reviewHolder.customerSpeakList;
                // A null review model passes a null list to the nested adapter.
                ArrayList customerSpeakList = customerReviewModel != null ? customerReviewModel.getCustomerSpeakModel() : null;
                reviewList.setAdapter(new CustomerSpeakAdapter(reviewHolder.context, customerSpeakList));
                break;
            case 6:
                final ArrayList<PriceModel> priceModel = chatList.get(position).getPriceModel();
                final PriceViewHolder priceHolder = (PriceViewHolder) holder;
                // The plan list and the send button work on the same priceModel list, so a choice
                // made through the item listener can be read when send is clicked.
                priceHolder.planList.setLayoutManager(new LinearLayoutManager(priceHolder.context));
                priceHolder.planList.setAdapter(new PriceAdapter(priceHolder.context, priceModel, new PriceItemListener(priceHolder)));
                priceHolder.sendPrice.setOnClickListener(new PriceClickListener(priceHolder,priceModel));
                RecyclerView priceList = priceHolder.planList;
                Context dividerContext = priceList.getContext();
                DividerItemDecoration lDivider = new DividerItemDecoration(dividerContext,DividerItemDecoration.VERTICAL);
                // Binds repeat each time a holder is recycled, so the divider is added only when
                // none exists; without this check every rebind would stack one more divider line.
                if (priceList.getItemDecorationCount() == 0) {
                    priceList.addItemDecoration(lDivider);
                }
                break;
            case 7:
                // Only the name is null-guarded; the fields read below call the model directly.
                PdfMessage uploadPDF = chatList.get(position).getUploadPDF();
                final MyChatUploadViewHolder uploadHolder = (MyChatUploadViewHolder) holder;
                uploadHolder.messageText.setText(uploadPDF != null ? uploadPDF.getName() : null);
                SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM hh:mm a", Locale.ENGLISH);
                TextView uploadTimeView = uploadHolder.dateText;
                // Upload rows show only the device send time; no server time is checked here.
                long timeMilli = uploadPDF.getSentTime();
                uploadTimeView.setText(sdf.format(new Date(timeMilli)));
                String pdfUrl = uploadPDF.getUrl();
                // The URL and the error use the same empty test as text messages, so a literal
                // "null" from the server counts as absent.
                boolean pdfUrlEmpty = TextUtils.isEmpty(pdfUrl) || pdfUrl == null || StringsKt.equals(pdfUrl, "", true) || pdfUrl.length() == 0 || StringsKt.equals(pdfUrl, "null", true);
                String pdfError = uploadPDF.getError();
                boolean pdfErrorEmpty = TextUtils.isEmpty(pdfError) || pdfError == null || StringsKt.equals(pdfError, "", true) || pdfError.length() == 0 || StringsKt.equals(pdfError, "null", true);
                // uploaded, still uploading, or failed
                if(!pdfUrlEmpty && pdfErrorEmpty) {
                    uploadHolder.progressBar.setVisibility(View.GONE);
                    uploadHolder.errorLayout.setVisibility(View.GONE);
                    uploadHolder.shareIcon.setVisibility(View.VISIBLE);
                } else {
                    // With no URL and no error the upload is still in progress. With an error the
                    // error text replaces the open button.
                    if (pdfUrlEmpty && pdfErrorEmpty) {
                        uploadHolder.progressBar.setVisibility(View.VISIBLE);
                        uploadHolder.errorLayout.setVisibility(View.GONE);
                        uploadHolder.shareIcon.setVisibility(View.GONE);
                    } else {
                        uploadHolder.progressBar.setVisibility(View.GONE);
                        uploadHolder.errorLayout.setVisibility(View.VISIBLE);
                        TextView uploadErrorView = uploadHolder.errorText;
                        String uploadError = uploadPDF.getError();
                        uploadErrorView.setText(uploadError);
                        uploadHolder.shareIcon.setVisibility(View.GONE);
                    }
                }

                // The read icon follows the same rule as for own text messages: one reader shows
                // sent, two show read, and any other count hides it.
                if(uploadPDF.getReadBy() == null) {
                    uploadHolder.readIcon.setVisibility(View.GONE);
                } else {
                    ImageView imgRowMsgView = uploadHolder.readIcon;
                    switch(uploadPDF.getReadBy().size()) {
                        case 1:
                            uploadHolder.readIcon.setImageResource(R.drawable.ic_msg_sent);
                            imgRowMsgView.setVisibility(View.VISIBLE);
                            break;
                        case 2:
                            uploadHolder.readIcon.setImageResource(R.drawable.ic_msg_read);
                            imgRowMsgView.setVisibility(View.VISIBLE);
                            break;
                        default:
                            imgRowMsgView.setVisibility(View.GONE);
                    }
                }

                // Tapping the text opens the PDF, and the share icon shares it using the same date
                // formatter that was used for the displayed time.
                uploadHolder.viewText.setOnClickListener(new UploadPdfClickListener(uploadHolder,uploadPDF));
                uploadHolder.shareIcon.setOnClickListener(new UploadPdfShareListener(uploadHolder,uploadPDF,sdf));
                break;
            case 8:
                // Incoming documents use the same three states as uploads but have no read icon.
                PdfAttachment viewDocs = chatList.get(position).getViewDocs();
                final OthersChatUploadViewHolder docsHolder = (OthersChatUploadViewHolder) holder;
                final TextView docsNameView = docsHolder.messageText;
                String docsName = viewDocs != null ? viewDocs.getName() : null;
                docsNameView.setText(docsName);
                dateFormat = new SimpleDateFormat("dd-MMM hh:mm a", Locale.ENGLISH);
                TextView docsTimeView = docsHolder.dateText;
                // The send time is read from the model without a null check, unlike the name
                // above.
                long timeMilli3 = viewDocs.getSentTime();
                docsTimeView.setText(dateFormat.format(new Date(timeMilli3)));
                String docsUrl = viewDocs.getUrl();
                boolean docsUrlEmpty = TextUtils.isEmpty(docsUrl) || docsUrl == null || StringsKt.equals(docsUrl, "", true) || docsUrl.length() == 0 || StringsKt.equals(docsUrl, "null", true);
                String docsError = viewDocs.getError();
                boolean docsErrorEmpty = TextUtils.isEmpty(docsError) || docsError == null || StringsKt.equals(docsError, "", true) || docsError.length() == 0 || StringsKt.equals(docsError, "null", true);
                // uploaded, still uploading, or failed
                if(!docsUrlEmpty && docsErrorEmpty) {
                    docsHolder.progressBar.setVisibility(View.GONE);
                    docsHolder.errorLayout.setVisibility(View.GONE);
                    docsHolder.shareIcon.setVisibility(View.VISIBLE);
                } else {
                    if (docsUrlEmpty && docsErrorEmpty) {
                        docsHolder.progressBar.setVisibility(View.VISIBLE);
                        docsHolder.errorLayout.setVisibility(View.GONE);
                        docsHolder.shareIcon.setVisibility(View.GONE);
                    } else {
                        docsHolder.progressBar.setVisibility(View.GONE);
                        docsHolder.errorLayout.setVisibility(View.VISIBLE);
                        TextView docsErrorView = docsHolder.errorText;
                        String docsErrorText = viewDocs.getError();
                        docsErrorView.setText(docsErrorText);
                        docsHolder.shareIcon.setVisibility(View.GONE);
                    }
                }

                // Incoming documents use their own open and share listeners, which take a
                // PdfAttachment instead of the PdfMessage used for uploads.
                docsHolder.viewText.setOnClickListener(new PdfOpenListener(docsHolder,viewDocs));
                docsHolder.shareIcon.setOnClickListener(new PdfShareListener(docsHolder,viewDocs));
                break;
            case 9:
                UploadVideoModel uploadVideo = chatList.get(position).getUploadVideo();
                final MyVideoViewHolder videoHolder = (MyVideoViewHolder) holder;
                // All state handling for sent videos lives in the holder's bind method.
                videoHolder.bind(uploadVideo);
                break;
            case 10:
                VideoAttachment viewVideos = chatList.get(position).getViewVideos();
                final VideoChatViewHolder viewVideoHolder = (VideoChatViewHolder) holder;
                // Incoming videos are also bound entirely by their holder.
                viewVideoHolder.bind(viewVideos);
                break;
            case 11:
            case 12:
                // Both call-status and plain center messages read the same center model, so one
                // bindMessage call serves both layouts.
                CallEventMessage chatCenterModel = chatList.get(position).getChatCenterModel();
                final CenterMessageViewHolder centerHolder = (CenterMessageViewHolder) holder;
                centerHolder.bindMessage(chatCenterModel);
                break;
            case 13:
                chatList.get(position).getChatChangeModel();
                // This row binds no model data here; it only wires the change-doctor text to a
                // listener built from the holder, which got the callback when it was created.
                final ChangeDoctorViewHolder changeDoctorHolder = (ChangeDoctorViewHolder) holder;
                changeDoctorHolder.changeDocText.setOnClickListener(new ChangeDoctorClickListener(changeDoctorHolder));
                break;
            case 14:
                ChatStartConsultationModel startConsultation = chatList.get(position).getChatStartConsultation();
                final StartConsultationViewHolder consultationHolder = (StartConsultationViewHolder) holder;
                // The listener gets the consultation model, so the click can act on this row's
                // data through the holder's callback.
                consultationHolder.startConsultationText.setOnClickListener(new StartConsultationClickListener(consultationHolder,startConsultation));
                break;
            // Types without a case are left unbound.
            default:
                break;
        }
    }
}
