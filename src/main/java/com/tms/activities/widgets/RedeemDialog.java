/*
 * Shows a dialog for redeeming an offer. The constructor only stores the activity, offer,
 * advertiser and callback. onCreate inflates the data-bound layout, wires both buttons and fills
 * in the advertiser logo, name and address, the offer texts and the expiry date. If either the
 * offer or the advertiser is null, the layout shows without these fields filled. Pressing Redeem
 * calls the callback's onRedeemListner, and any click then closes the dialog.
 */
package com.tms.activities.widgets;

import android.app.Activity;
import android.app.Dialog;
import android.net.ParseException;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import androidx.databinding.DataBindingUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.tms.activities.MyApplication;
import com.tms.activities.R;
import com.tms.activities.databinding.DialogRedeemBinding;
import com.tms.activities.model.Advertiser;
import com.tms.activities.model.Offers;
import com.tms.activities.utils.AppConstants;

public class RedeemDialog extends Dialog implements android.view.View.OnClickListener {

    private Activity c;
    private Advertiser advertiser;
    private Offers offers;
    private onItemSelectListener onItemSelectListener;

    DialogRedeemBinding binding;

    public RedeemDialog(Activity a, Offers offers, Advertiser advertiser, onItemSelectListener onItemSelectListener) {
        super(a);
        this.c = a;
        this.advertiser = advertiser;
        this.offers = offers;
        this.onItemSelectListener = onItemSelectListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature must be requested before setContentView adds content, or the
        // framework rejects the request.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.dialog_redeem, null, false);
        setContentView(binding.getRoot());

        binding.btnCancel.setOnClickListener(this);
        binding.btnRedeem.setOnClickListener(this);

        initView();
    }

    private void initView() {
        if (advertiser != null && offers != null) {
            binding.tvAdvertiserTitle.setTypeface(MyApplication.appData.getFontBold());
            binding.tvAddress1.setTypeface(MyApplication.appData.getFontRegular());
            binding.tvAddress2.setTypeface(MyApplication.appData.getFontRegular());
            binding.tvContentPreview.setTypeface(MyApplication.appData.getFontBold());
            binding.tvContent.setTypeface(MyApplication.appData.getFontBold());
            binding.tvContentDetail.setTypeface(MyApplication.appData.getFontRegular());
            binding.tvExpDate.setTypeface(MyApplication.appData.getFontRegular());
            binding.btnRedeem.setTypeface(MyApplication.appData.getFontRegular());
            binding.btnCancel.setTypeface(MyApplication.appData.getFontRegular());

            String path ;
            if (advertiser.hasLogo) {
                // An advertiser with a logo gets an image named after its id plus .jpg, so id 42
                // loads 42.jpg. Any other advertiser gets the shared default image.
                path = "https://www.coupons.example/content/tmsfiles/AdvertiserLogos/" + advertiser.id + ".jpg";
            } else {
                path = "https://www.coupons.example/content/tmsfiles/AdvertiserLogos/default.jpg";
            }

            // Glide ties the load to the activity's lifecycle and shows the app icon until the
            // image arrives.
            Glide.with(c).load(path).placeholder(R.mipmap.ic_launcher)
                    .fitCenter()
                    .transition(DrawableTransitionOptions.withCrossFade()).into(binding.imgAdvertiser);

            binding.tvAdvertiserTitle.setText(advertiser.name);
            binding.tvAddress1.setText(advertiser.address);
            // For example, city Austin, state TX and zip 78701 give "Austin, TX 78701". A null
            // part is joined in as the text "null" by string concatenation.
            binding.tvAddress2.setText(advertiser.city + ", " + advertiser.state + " " + advertiser.zipCode);

            // Carriage returns are stripped so that text with CRLF line ends shows single line
            // breaks. A null field shows as empty text.
            binding.tvContentPreview.setText((offers.contentPreview != null)?offers.contentPreview.replaceAll("\\r", ""):"");

            binding.tvContent.setText((offers.content != null)?offers.content.replaceAll("\\r", ""):"");

            binding.tvContentDetail.setText((offers.contentDetail != null)?offers.contentDetail.replaceAll("\\r", ""):"");

            if (offers.cscDateEnd != null) {
                try {
                    // The stored end date is parsed with AppConstants.input and reformatted with
                    // AppConstants.output. If parsing fails, the stack trace is printed and the
                    // expiry view keeps its layout text. The java.text catch handles the checked
                    // exception that parse declares.
                    binding.tvExpDate.setText("Expires " + AppConstants.output.format(AppConstants.input.parse(offers.cscDateEnd)));
                } catch (ParseException e) {
                    e.printStackTrace();
                } catch (java.text.ParseException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnCancel:
                dismiss();
                break;
            case R.id.btnRedeem:
                // The callback is called with no null check, so callers must pass a non-null
                // listener.
                onItemSelectListener.onRedeemListner();
                break;
            default:
                break;
        }
        // This closes the dialog after the Redeem callback returns. For Cancel, the dialog is
        // already dismissed, so this second call has no further effect.
        dismiss();
    }

    public interface onItemSelectListener {
        void onRedeemListner();
    }
}
