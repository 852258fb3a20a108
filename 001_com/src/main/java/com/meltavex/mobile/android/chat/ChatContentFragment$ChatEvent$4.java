package com.meltavex.mobile.android.chat;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.AdapterView;

import com.meltavex.mobile.android.ui.emotion.Emotion;
import com.meltavex.mobile.android.ui.emotion.EmotionTools;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.utils.GIFDecode;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;

/**
 * Inserts the tapped emotion into the input box at the cursor, as its text tag displayed as an
 * image.
 */
class ChatContentFragment$ChatEvent$4 implements AdapterView.OnItemClickListener {
	private ChatContentFragment$ChatEvent event;

	ChatContentFragment$ChatEvent$4(ChatContentFragment$ChatEvent chatEvent) {
		this.event = chatEvent;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		// 当前光标位置
		int offset = event.fragment.inputEdit.getSelectionStart();
		Bitmap bitmap = null;
		// 取得表情资源，进行转换，以便插入edittext
		ArrayList<Emotion> emotionList = EmotionTools.getAllEmotions();
		// position indexes EmotionTools.getAllEmotions(), so the grid must list emotions in that
		// same order; only the first GIF frame is used.
		GIFDecode decode = new GIFDecode();
		ByteArrayInputStream is = new ByteArrayInputStream(
				emotionList.get(position).getData());
		decode.read(is);
		bitmap = decode.getFrame(0);
		Methods.closeQuietly(is);
		is = null;
		// The frame is scaled by display density: a 24x24 frame at density 2.0 becomes 48x48.
		float f = Variables.displayDensity;
		Matrix matrix = new Matrix();
		matrix.postScale(f, f);
		Bitmap resizeBmp = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
				bitmap.getHeight(), matrix, true);
		// 插入view的tag
		String emotionName = (String) view.getTag();
		// The span covers the whole tag, so the box shows the image while its text, and hence the
		// message sent, stays the tag string.
		SpannableString spannableString = new SpannableString(emotionName);
		BitmapDrawable drawable = new BitmapDrawable(resizeBmp);
		drawable.setBounds(0, 0, resizeBmp.getWidth(), resizeBmp.getHeight());
		ImageSpan span = new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);
		// SPAN_EXCLUSIVE_EXCLUSIVE keeps text typed right before or after the image out of the
		// span.
		spannableString.setSpan(span, 0, emotionName.length(),
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		event.fragment.inputEdit.getText().insert(offset, spannableString);
	}
}
