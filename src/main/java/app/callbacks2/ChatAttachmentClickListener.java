/*
 * Opens the chat's attachment chooser once camera, read-storage and write-storage permissions are
 * all granted; otherwise it asks for all three under request code 999. The chooser reports a
 * numeric choice to an anonymous listener. For choice 997 or 994 the listener builds a photo or
 * video capture intent and starts it with the choice as the request code. For 995 (documents) or
 * 996 (images) it resets the shared static PickerManager settings and starts FilePickerActivity.
 * Before the camera opens, the photo's target file is stored on the activity in capturedImageFile,
 * so the activity can find it when the result comes back.
 */
package app.callbacks2;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.torrolix.drpetsapp.activities.ChatActivity;
import app.crop.AttachmentPickerDialog;
import app.callbacks3.AttachmentDataListener;

import droidninja.filepicker.FilePickerActivity;
import droidninja.filepicker.PickerManager;

import common.files.RequestQueueProvider;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class ChatAttachmentClickListener implements View.OnClickListener {
	@Override
	public final void onClick(View view) {
		ChatActivity chatActivity = this.chatActivity;
		String[] permissions = {CAMERA, READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE};

		boolean allPermissions = true;
		if (chatActivity != null) {
			String[] array = permissions;
			// Stops at the first of the three permissions that is not granted, so a single missing
			// one routes to the permission request.
			for (String permission : array) {
				if (ContextCompat.checkSelfPermission(chatActivity, permission) != PackageManager.PERMISSION_GRANTED) {
					allPermissions = false;
					break;
				}
			}
		}
		if (allPermissions) {
			new AttachmentPickerDialog(this.chatActivity, this.chatActivity.attachmentOptions,
					new AttachmentDataListener() {
						@Override
						public void onIntValue(int choice) {
							// intent and context stay null for unknown choices, and the default
							// branch returns before they are used. Choices 995 and 996 start their
							// own activity and return, so only 997 and 994 reach the shared
							// startActivityForResult call at the end.
							Intent intent = null;
							Activity context = null;
							switch (choice) {
								case 997:
									intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
									// The name is "DPA_", then the current time as
									// yyyyMMdd_HHmmss, then ".jpeg". Locale.ENGLISH keeps the
									// digits ASCII whatever the device locale.
									final String fileName = new StringBuilder("DPA_")
											.append(new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH)
													.format(new Date()))
											.append(".jpeg").toString();
									// Kept on the activity rather than locally, because the camera
									// writes the image asynchronously and the activity's result
									// handling needs the same File.
									chatActivity.capturedImageFile = new File(RequestQueueProvider.getPath(new StringBuilder("DrPetsApp")
											.append(File.separator).append("Clicked Pic").toString()), fileName);
									// The camera app gets a content URI from FileProvider rather
									// than a file path. The authority packageName + ".provider"
									// must match a provider the app declares, or getUriForFile
									// throws.
									intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(
											chatActivity, chatActivity.getPackageName() + ".provider",
											chatActivity.capturedImageFile));
									context = chatActivity;
									break;
								case 994:
									intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
									// Caps recording at 60 seconds and 50 * 1024 * 1024 =
									// 52,428,800 bytes. EXTRA_VIDEO_QUALITY 1 requests high
									// quality.
									intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 60);
									intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
									intent.putExtra(MediaStore.EXTRA_SIZE_LIMIT, 50 * 1024 * 1024);
									context = chatActivity;
									break;
								case 995:
									Bundle bundle = new Bundle();

									// reset the shared picker state before opening it
									PickerManager.selectedPhotos.clear();
									PickerManager.selectedFiles.clear();
									PickerManager.fileTypes.clear();
									PickerManager.maxCount = -1;
									PickerManager.maxCount = 1;
									PickerManager.showImages = false;
									PickerManager.enableCamera = false;
									PickerManager.showVideos = false;
									PickerManager.showGif = false;
									// Document-only picker with one selectable item: images,
									// videos, GIFs and the in-picker camera are all switched off.
									PickerManager.docSupport = true;

									context = chatActivity;

									bundle.putInt("EXTRA_PICKER_TYPE", 18);
									// On API 23 and above, a missing write-storage permission
									// shows the picker's rationale toast and returns without
									// opening the picker.
									if (Build.VERSION.SDK_INT >= 23) {
										if (ContextCompat.checkSelfPermission(context, WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
											String temp = context.getResources().getString(droidninja.filepicker.R.string.permission_filepicker_rationale);
											Toast.makeText(context, temp, Toast.LENGTH_SHORT).show();
											return;
										}
									}
									Intent intent2 = new Intent(context, FilePickerActivity.class);
									intent2.putExtras(bundle);
									// Request code 995 equals the choice, so the activity can
									// route the picker result by the same number.
									context.startActivityForResult(intent2, 995);
									return;
								case 996:
									bundle = new Bundle();

									// reset the shared picker state before opening it
									PickerManager.selectedPhotos.clear();
									PickerManager.selectedFiles.clear();
									PickerManager.fileTypes.clear();
									PickerManager.maxCount = -1;
									PickerManager.maxCount = 1;
									// Image-only picker with one selectable item, and the
									// in-picker camera enabled.
									PickerManager.showImages = true;
									PickerManager.showVideos = false;
									PickerManager.enableCamera = true;
									PickerManager.showGif = false;
									PickerManager.docSupport = false;

									context = chatActivity;

									bundle.putInt("EXTRA_PICKER_TYPE", 17);
									if (Build.VERSION.SDK_INT >= 23) {
										if (ContextCompat.checkSelfPermission(context, WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
											String temp = context.getResources().getString(droidninja.filepicker.R.string.permission_filepicker_rationale);
											Toast.makeText(context, temp, Toast.LENGTH_SHORT).show();
											return;
										}
									}
									intent2 = new Intent(context, FilePickerActivity.class);
									intent2.putExtras(bundle);
									context.startActivityForResult(intent2, 996);
									return;
								default:
									return;
							}
							context.startActivityForResult(intent, choice);
						}
					}).show();
		} else {
			// Requests all three permissions together, including any already granted.
			ActivityCompat.requestPermissions(chatActivity, new String[]{CAMERA, READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE}, 999);
		}
	}

	/**
	 * Activity whose permissions, attachmentOptions and capturedImageFile the listener reads and
	 * writes.
	 */
	public final ChatActivity chatActivity;

	public ChatAttachmentClickListener(ChatActivity chatActivity) {
		super();
		this.chatActivity = chatActivity;
	}
}
