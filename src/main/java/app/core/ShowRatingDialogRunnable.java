/*
 * Builds and shows the rating request dialog over the main activity with the RatingDialog style.
 * The positive button opens the store listing through ActivityRateAppClickListener, the negative
 * one only dismisses, and the neutral one shows a short toast.
 */
package app.core;

import androidx.appcompat.app.AlertDialog;

import com.elrevio.yoursalat.MainActivity;
import com.elrevio.yoursalat.R;

public class ShowRatingDialogRunnable implements Runnable {
	public final MainActivity activity;

	public ShowRatingDialogRunnable(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// Sets the title, message and buttons in turn and calls show() only after all of them are
		// set.
		final AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.RatingDialog);
		builder.setTitle("আপনার রেটিং আমাদের কাছে অনেক কিছু!");
		builder.setMessage("রাসূলুল্লাহ (স.) বলেছেন, “যে ব্যক্তি মানুষের প্রতি কৃতজ্ঞতা প্রকাশ করে না, সে আল্লাহর প্রতিও কৃতজ্ঞতা প্রকাশ করেনা।”\n[সুনানে আবু দাউদ ৪৮১১] \n\nএকটু কষ্ট করে ৫ স্টার (\u2B50\u2B50\u2B50\u2B50\u2B50) রেটিং ও সুন্দর একটি রিভিও লিখে আমাদের আরও কাজ করার অনুপ্রেরণা দিন।");
		builder.setPositiveButton("ঠিক আছে", new ActivityRateAppClickListener(activity));
		builder.setNegativeButton("পরে দিব ইনশাআল্লাহ", new CancelDialogListener(activity));
		// ToastMessageListener never calls dismiss; the dialog still closes because AlertDialog
		// buttons dismiss it by default after their click handler runs.
		builder.setNeutralButton("\u09a6\u09bf\u09df\u09c7\u099b\u09bf", new ToastMessageListener(activity));
		builder.show();
	}
}
