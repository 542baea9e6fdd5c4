/*
 * An activity that pages through a fixed gallery of asset photos and lets the user toggle
 * captions, share a photo or set it as wallpaper. The photos come from parallel string arrays of
 * files, titles and captions, and PhotoPagerAdapter turns each index into a PhotoViewerFragment.
 * The shared captionsOn flag is pushed into fragments on page changes and on the captions menu
 * toggle, and is kept across recreation under "CaptionState". Setting a wallpaper first passes
 * through a storage permission check: ensureStoragePermission, then the rationale dialog or the
 * system prompt, then onRequestPermissionsResult with code 2, before setAsWallpaper runs for the
 * current page. wallpaperPending is set just before a direct WallpaperManager.setStream call so
 * that WallpaperChangeReceiver, registered in onCreate and unregistered in onDestroy, shows a
 * success toast only for changes this activity started.
 */
package com.mivorio.dev685316.app730328;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class Gallery122644_Content extends MivorioActivity implements ViewPager.OnPageChangeListener {
	PhotoPagerAdapter adapter;
	PhotoViewPager pager;
	int currentPosition = -1;
	/**
	 * When true, onCreate opens the pager at the "index_position" intent extra instead of the
	 * first page.
	 */
	private boolean useIntentIndex = true;
	private boolean wallpaperEnabled = !FeatureFlags.isWallpaperDisabled(); // wallpaper option in context menu enabled?
	private boolean shareEnabled = true; // share option in context menu enabled?
	private boolean captionsDefault = true;  // start with captions visible?
	private final BroadcastReceiver wallpaperReceiver = new WallpaperChangeReceiver();
	/**
	 * Set to true only just before a direct setStream call, and reset by WallpaperChangeReceiver
	 * or by an IOException, so outside wallpaper changes show no toast.
	 */
	private boolean wallpaperPending = false; // is a WallpaperManager.setStream() call in progress?
	/**
	 * Overwritten in onCreate and onRestoreInstanceState from "CaptionState" and flipped by the
	 * captions option; every fragment-visibility update reads it.
	 */
	private boolean captionsOn = captionsDefault;
	private static MivorioActivity.ParentChecker parentChecker = new MivorioActivity.ParentChecker();
	/**
	 * Assigned in onCreate before the adapter is created, so every fragment built by getItem
	 * receives it.
	 */
	private PhotoSettings photoSettings = null;

	@Override
	protected void setContentView() {
		setContentView(R.layout.photo_main);
	}

	@Override
	protected boolean isParentReachable() { return parentChecker.isReachable(this, "material"); }

	@Override
	public String[] getParentClassNamesArray() {
		return getResources().getStringArray(R.array.activity_000_classes);
	}

	@Override
	protected String getActivityTitleForAnalytics() {
		return getString(R.string.Gallery122644_activity_title);
	}

	@Override
	protected String getActivityTypeForAnalytics() { return "Photo"; }

	@Override protected boolean getHandleCustomWindowColor() { return false; }

	@Override
	protected boolean isDetailActivity() { return true; }

	@Override
	protected boolean isToolbarEnabled() { return true; }

	@Override
	protected int getDetailOverridesResId() {
		// Swaps the two unpinned detail styles for their pinned counterparts; any other style id
		// is returned unchanged.
		int detailOverridesResId = super.getDetailOverridesResId();
		if (detailOverridesResId == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
			detailOverridesResId = R.style.DetailOverrides_PinnedWithBackgroundImage;
		} else if (detailOverridesResId == R.style.DetailOverrides_UnpinnedNoImage) {
			detailOverridesResId = R.style.DetailOverrides_PinnedNoImage;
		}
		return detailOverridesResId;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	/**
	 * Runs on every ACTION_WALLPAPER_CHANGED broadcast, but toasts only while wallpaperPending is
	 * set, then clears the flag so one change yields one toast.
	 */
	private final class WallpaperChangeReceiver extends BroadcastReceiver {
		@Override
		public final void onReceive(Context context, Intent intent) {
			if (wallpaperPending) {
				Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
				wallpaperPending = false;
			}
		}
	}

	public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {
		/**
		 * Maps page position to the last fragment built for it; the references are weak so
		 * destroyed pages are not kept alive, and the captions toggle uses them to reach
		 * off-screen pages.
		 */
		Map<Integer, WeakReference<Fragment>> pageFragments = new HashMap<>();

		public PhotoPagerAdapter(FragmentManager fm) { super(fm); }

		@Override
		public final Fragment getItem(int position) {
			// The three arrays are read at the same index, so they must keep matching order and
			// hold at least getCount() entries; for example position 2 yields the asset folder
			// path plus "/" plus files[2], together with titles[2] and captions[2].
			final Resources resources = getResources();
			if (resources != null) {
				final String[] files = resources.getStringArray(R.array.Gallery122644_photo_files);
				final String[] titles = resources.getStringArray(R.array.Gallery122644_photo_titles);
				final String[] captions = resources.getStringArray(R.array.Gallery122644_photo_captions);
				if (files != null && titles != null && captions != null) {
					return PhotoViewerFragment.newInstance("Gallery122644/gallery_730328_685316_122644" + '/' + files[position], titles[position], captions[position],
							captionsOn, photoSettings);
				}
			}
			// Reached only when the resources or one of the arrays is null.
			return null;
		}

		@Override
		public final void destroyItem(ViewGroup container, int position, Object object) {
			super.destroyItem(container, position, object);
			// The map key stays in place with a cleared reference, so later lookups through get()
			// return null for this page.
			WeakReference<Fragment> pageFragment = pageFragments.get(position);
			if (pageFragment != null) {
				pageFragment.clear();
			}
		}

		@Override
		public final Object instantiateItem(ViewGroup container, int position) {
			// FragmentStatePagerAdapter returns the already attached fragment when one exists,
			// which lets updateCaptionsAt call this method to reach the live page; the new weak
			// reference replaces any earlier one for the position.
			Object fragment = super.instantiateItem(container, position);
			if (fragment != null) {
				PhotoViewerFragment currentFragment = (PhotoViewerFragment) fragment;
				WeakReference<Fragment> pageFragment = pageFragments.get(position);
				if (pageFragment != null) {
					pageFragment.clear();
				}
				pageFragments.put(position, new WeakReference<Fragment>(currentFragment));
			}
			return fragment;
		}

		@Override
		public final int getCount() {
            // Reads the file array on each call, so the page count always equals the number of
            // entries in the files array.
            return getResources().getStringArray(R.array.Gallery122644_photo_files).length;
		}
	}

	// page change callbacks
	@Override
	public final void onPageSelected(int position) {
		pager.pageOverride = null;
		// The newly selected page picks up the current caption state without animation.
		updateCaptionsAt(position, captionsOn, false);
	}

	@Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// While scrolling, the page at position and the one entering at position + 1 are both
		// visible, so both get the current state. A position + 1 past the last page is dropped by
		// the range check.
		updateCaptionsAt(position, captionsOn, false);
		updateCaptionsAt(position + 1, captionsOn, false);
	}

	@Override
	public final void onPageScrollStateChanged(int state) {}

	private void updateCaptionsAt(int position, boolean captionsOn, boolean animate) {
		// The range check drops positions such as -1 or getCount(), which onPageScrolled can pass
		// at the edges.
		if (position >= 0 && position < adapter.getCount()) {
			final PhotoViewerFragment frag = (PhotoViewerFragment) adapter.instantiateItem(pager, position);
			if (frag != null) {
				frag.setCaptionsVisible(captionsOn, animate);
			}
		}
	}

	/**
	 * Copies the asset in 8192-byte chunks until read returns -1; any IOException from the copy or
	 * the close is printed and rethrown, and saveToPictures turns it into a null Uri.
	 */
	private static void copyStream(AssetFileDescriptor assetFd, File destination) throws IOException {
		InputStream in = null;
		OutputStream out = null;

		try {
			in = new BufferedInputStream(assetFd.createInputStream());
			out = new BufferedOutputStream(new FileOutputStream(destination));

			byte buf[] = new byte[8192];
			int len;

			while ((len = in.read(buf)) != -1) {
				out.write(buf, 0, len);
			}
		} catch (IOException e) {
			e.printStackTrace();
			throw e;
		} finally {
			try {
				if (in != null) { in.close(); }
				if (out != null) { out.close(); }
			} catch (IOException e) {
				e.printStackTrace();
				throw e;
			}
		}
	}

	private static String uniqueFilePath(String basePath, String baseName, String fileExtension) {
		int index = 0;
		String name = baseName + fileExtension;
		File file = new File(basePath, name);
		while (file.exists()) {
			index++;
			name = baseName + index + fileExtension;
			file = new File(basePath, name);
		}
		return ("file://" + basePath + File.separator + name);
	}

	/**
	 * Copies the position's asset into a folder under the public Pictures directory and asks the
	 * media scanner to index it. Returns the file Uri, or null when the copy fails or the position
	 * has no asset path.
	 */
	private Uri saveToPictures(int position, boolean forWallpaper) {
		final String photoPath = getPhotoAssetPath(position);
		if (photoPath != "") {
			final Uri assetUri = Uri.parse(photoPath);
			if (assetUri != null) {
				String baseName = "image";
				// The last path segment is the asset file name, e.g. "photo.png", and the
				// extension is taken from its last dot: ".png".
				String fileName = assetUri.getLastPathSegment();
				String fileExtension = fileName.substring(fileName.lastIndexOf("."));
				// For wallpapers the saved name becomes "wallpaper" with the asset's extension, so
				// photo.png is saved as wallpaper.png, or as wallpaper1.png if that name is taken.
				if (forWallpaper) {
					baseName = "wallpaper";
					if (fileName != null && !"".equals(fileName)) {
						fileExtension = fileName.substring(fileName.lastIndexOf("."));
						fileName = baseName;
					} else {
						fileName = baseName;
						fileExtension = ".jpg";
					}
				} else {
					if (fileName == null || "".equals(fileName)) {
						fileName = baseName;
						fileExtension = ".jpg";
					}
				}
				File destFolder;
				// From FROYO onward the public Pictures directory comes from the API; older
				// releases build the same Pictures path under the external storage root. Both use
				// the same fixed subfolder.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO)
					destFolder = new File(Environment
							.getExternalStoragePublicDirectory(
									Environment.DIRECTORY_PICTURES), File.separator + "Mario Wallpaper");
				else
					destFolder = new File(Environment
							.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Mario Wallpaper");
				// Creates the whole folder chain on the first save.
				if (!destFolder.exists()) {
					destFolder.mkdirs();
				}
				String path = destFolder.getAbsolutePath();
				if (path != null) {
					path = uniqueFilePath(path, fileName, fileExtension);
				}
				Uri fileUri = path != null ? Uri.parse(path) : null;
				File destFile = fileUri != null ? new File(fileUri.getPath()) : null;
				if (destFile != null) {
					try {
						// After the copy, the media scanner broadcast asks for the new file to be
						// indexed; setAsWallpaper then looks it up in MediaStore by path.
						copyStream(getResources().getAssets().openFd(photoPath), destFile);
						sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, fileUri));
					} catch (IOException e) {
						e.printStackTrace();
						return null;
					}
					return fileUri;
				} else {
					return fileUri;
				}
			}
		}
		return null;
	}

	private String getPhotoAssetPath(int position) {
		final Resources resources = getResources();
		final String[] files = resources.getStringArray(R.array.Gallery122644_photo_files);
		// Rejects out-of-range positions and blank file entries; otherwise it prefixes the same
		// asset folder that getItem uses.
		if ((position >= 0) && (position < files.length) && !"".equals(files[position])) {
  			return "Gallery122644/gallery_730328_685316_122644" + '/' + files[position];
		} else {
			return "";
		}
	}

	/**
	 * Builds an ACTION_SEND whose stream Uri points into the app's FileAssetProvider authority
	 * plus the asset path, so the receiving app reads the asset through the provider without a
	 * copy to storage. The result is wrapped in a chooser, or is null when sharing is off or the
	 * position has no file.
	 */
	private Intent createShareIntent(int position) {
		Intent sendIntent = null;
		if (shareEnabled) {
			if (shareEnabled) {
					sendIntent = new Intent(Intent.ACTION_SEND);
					sendIntent.setType("image/jpeg");
					final String photoPath = getPhotoAssetPath(position);
					if (photoPath != "") {
						sendIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.mivorio.dev685316.app730328.provider.FileAssetProvider/" + photoPath));
					} else {
						sendIntent = null;
					}
			}
			if (sendIntent != null) {
				sendIntent = Intent.createChooser(sendIntent, getString(R.string.share_using));
			}
		}
		return sendIntent;
	}

	// Set as wallpaper
	private int storagePermissionRequestCode;

	/**
	 * Both menus enter the wallpaper flow here. If the permission is already granted, the current
	 * page is set at once; otherwise setAsWallpaper runs later from onRequestPermissionsResult.
	 */
	private void ensureStoragePermission() {
		storagePermissionRequestCode = 2;
		// Check if the storage permission is already available.
		if (android.support.v4.content.ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
				!= PackageManager.PERMISSION_GRANTED) {
			// Storage permission has not been granted.
			requestStoragePermission();
		} else {
			// Storage permissions have been granted. Proceed with the action.
			setAsWallpaper(pager.getCurrentItem());
		}
	}

	private void requestStoragePermission() {
		// Shows the rationale dialog first when the platform asks for one; only the positive
		// button goes on to request the permission, and cancel ends the flow without setting a
		// wallpaper.
		if (ActivityCompat.shouldShowRequestPermissionRationale(this,
				Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
			// Provide an additional rationale to the user. This would happen if the user denied the
			// request previously, but didn't check the "Don't ask again" checkbox.
			final String message = getString(R.string.file_save_permission_request);

			DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
				@Override
				public final void onClick(DialogInterface dialog, int which) {
					switch (which){
						case DialogInterface.BUTTON_POSITIVE:
							// Request the permission
							ActivityCompat.requestPermissions(Gallery122644_Content.this,
									new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
									storagePermissionRequestCode);
							break;
						case DialogInterface.BUTTON_NEGATIVE:
							break;
					}
				}
			};

			// Show dialog
			new AlertDialog.Builder(this)
					.setMessage(message)
					.setPositiveButton(android.R.string.ok, listener)
					.setNegativeButton(android.R.string.cancel, listener)
					.create().show();

		} else {

			// Request the permission. The result will be received in onRequestPermissionResult().
			ActivityCompat.requestPermissions(this,
					new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
					2);
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		switch (requestCode) {
			case 2: {
				// Received permission result for storage permission.
				// Check if the only required permission has been granted
				if (grantResults.length > 0) {
					// Only WRITE_EXTERNAL_STORAGE is requested, so index 0 is its result; an empty
					// array, as returned for an interrupted request, does nothing.
					if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
						// WRITE_EXTERNAL_STORAGE permission has been granted. Proceed with the action.
						setAsWallpaper(pager.getCurrentItem());
					}
				}
			} break;
			default:
				// Request codes other than 2 go to the superclass.
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}

	@SuppressWarnings("deprecation")
	private void setAsWallpaper(int position) {
		if (wallpaperEnabled) {
			// This path copies the photo to Pictures, resolves a MediaStore content Uri and hands
			// it to an ACTION_ATTACH_DATA chooser so the user picks the app that applies it; the
			// else branch sets the asset directly.
			if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) || WallpaperHelper.useSetAsChooser()) {
				if (wallpaperEnabled) {
					final String photoPath = getPhotoAssetPath(position);
					if (photoPath != "") {
						Uri contentUri = null;
						// wallpaperEnabled is true on this path, so the copy is named "wallpaper"
						// with the asset's extension.
						Uri savedUri = saveToPictures(position, wallpaperEnabled);
						if (savedUri == null) {
							Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
							return;
						}
						File wallpaperFile = new File(savedUri.getPath());
						String filePath = wallpaperFile.getAbsolutePath();
						// Looks for a MediaStore row whose DATA column equals the saved path and
						// reuses its _ID. If the scan has not indexed the file yet, a row is
						// inserted for it instead.
						Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
								new String[] { MediaStore.Images.Media._ID },
								MediaStore.Images.Media.DATA + "=? ",
								new String[] { filePath }, null);
						if (cursor != null && cursor.moveToFirst()) {
							int imgId = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media._ID));
							contentUri = Uri.withAppendedPath(
									MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String
											.valueOf(imgId));
						} else {
							if (wallpaperFile.exists()) {
								ContentValues values = new ContentValues();
								values.put(MediaStore.Images.Media.DATA, filePath);
								contentUri = getContentResolver().insert(
										MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
							}
						}
						if (cursor != null) {
							cursor.close();
						}
						if (contentUri != null) {
							Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
							intent.setDataAndType(contentUri, "image/*");
							intent.putExtra("mimeType", "image/*");
							Intent chooser = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
							// The chooser is started in a new task.
							chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							try {
								getActivityTitleForAnalytics();
								startActivity(chooser);
							} catch (ActivityNotFoundException e) {
								// Used when no activity can handle the chooser: a registered
								// fallback handler runs, or else the asset is streamed straight
								// into WallpaperManager.
								if (WallpaperHelper.hasFallbackHandler()) {
									WallpaperHelper.runFallbackHandler(this);
								} else {
									try {
											if (photoPath != "") {
												try {
													// Set before setStream so the resulting
													// ACTION_WALLPAPER_CHANGED broadcast shows the
													// success toast.
													wallpaperPending = true;
													final InputStream in = getResources().getAssets().open(photoPath);
													try {
														WallpaperManager.getInstance(this).setStream(in);
													} finally {
														in.close();
													}
													getActivityTitleForAnalytics();
												} catch (IOException e1) {
													wallpaperPending = false;
													Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
												}
											}
									} catch (NullPointerException e2) { }
								}
							}
						}
					}
				}
			} else {
				// Reached on releases before GINGERBREAD when useSetAsChooser() is false: the
				// asset stream goes straight to WallpaperManager, with no copy to storage and no
				// chooser.
				if (wallpaperEnabled) {
					final String photoPath = getPhotoAssetPath(position);
					if (photoPath != "") {
						try {
							wallpaperPending = true;
							final InputStream in = getResources().getAssets().open(photoPath);
							try {
								WallpaperManager.getInstance(this).setStream(in);
							} finally {
								in.close();
							}
							getActivityTitleForAnalytics();
						} catch (IOException e) {
							wallpaperPending = false;
							Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
						}
					}
				}
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setToolbarTitle(R.string.Gallery122644_activity_title);

		if (savedInstanceState != null) {
			// A missing key restores captions as visible.
			captionsOn = savedInstanceState.getBoolean("CaptionState", true);
		} else {
			captionsOn = captionsDefault;
		}

		photoSettings = PhotoSettings.create(this);

		IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
		// Paired with unregisterReceiver in onDestroy; the receiver lives for the activity's whole
		// lifetime.
		registerReceiver(wallpaperReceiver, filter);

		adapter = new PhotoPagerAdapter(getSupportFragmentManager());

		pager = (PhotoViewPager) findViewById(R.id.pager);
		// Converts a 16dp gap between pages to pixels, e.g. 32 px at density 2.0.
		pager.setPageMargin((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics()));
		pager.setAdapter(adapter);
		pager.setOnPageChangeListener(this);
		// -1 means there is no requested index, and the pager stays on page 0; a requested index
		// is applied without animation.
		int index = -1;
		if (useIntentIndex) {
			Bundle extras = getIntent().getExtras();
            if (extras != null) {
								index = extras.getInt("index_position", -1);
            }
			if (index != -1)
				pager.setCurrentItem(index, false);
			}
		AdManager.setupBannerAd(this, (LinearLayout)this.findViewById(R.id.contentAdLayout), AdConfig.AdUnits.CONTENT);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterReceiver(wallpaperReceiver);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		if (savedInstanceState != null) {
			// Reads the same key that onCreate already read, before the superclass restores the
			// views.
			captionsOn = savedInstanceState.getBoolean("CaptionState", true);
		}
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
		if (savedInstanceState != null) {
			// Stores the flag under the key that onCreate and onRestoreInstanceState read.
			savedInstanceState.putBoolean("CaptionState", captionsOn);
		}
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		menu.setHeaderTitle(R.string.photo_context_menu_title);
		if (wallpaperEnabled) {
			// Group ids mark the action: 1 for wallpaper and 3 for share; onContextItemSelected
			// switches on the group, not on the item id.
			menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
		}
		if (shareEnabled) {
			menu.add(3, 0, 0, R.string.photo_context_menu_share);
		}
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// Get info about the tapped image from the pager
		int position = pager.getCurrentItem();
		if (position != -1) {
			// Handle item selection
			switch (item.getGroupId()) {
				case 1:
					if (wallpaperEnabled) {
						ensureStoragePermission();
					}
					return true;
				// Group 2 is consumed with no action; no item in this group is added here.
				case 2:
					return true;
				case 3:
					if (shareEnabled) {
						Intent sendIntent = createShareIntent(position);
						if (sendIntent != null) {
							startActivity(sendIntent);
						}
					}
					return true;
				default:
					return super.onContextItemSelected(item);
			}
		}
		return super.onContextItemSelected(item);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.photo_viewer_options_menu, menu);
		if (menu != null) {
			// The captions item is removed when captions start hidden, and the wallpaper item when
			// wallpaper is disabled.
			if (!captionsDefault) {
				menu.removeItem(R.id.captions);
			}
			if (!wallpaperEnabled) {
				menu.removeItem(R.id.set_as_wallpaper);
			}
		}
		if (shareEnabled) {
            // Added with the R.id.share id so onOptionsItemSelected's share case handles it; it is
            // always shown in the toolbar with the share icon.
            MenuItem item = menu.add(Menu.NONE, R.id.share, Menu.NONE, R.string.options_menu_share);
			if (item != null) {
				item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
				if (item != null)
				{
					item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
					item.setIcon(R.drawable.ic_share_black_24dp);
				}
			}
		}
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		switch (item.getItemId()) {
			case R.id.set_as_wallpaper:
				ensureStoragePermission();
				return true;
			case R.id.share:
				int position = pager.getCurrentItem();
				Intent sendIntent = createShareIntent(position);
				if (sendIntent != null) {
					startActivity(sendIntent);
				}
				return true;
			case R.id.captions:
				// The current page is animated through updateCaptionsAt. Other pages are updated
				// without animation only if their weak reference is still live: with 5 pages and
				// page 2 current, pages 0, 1, 3 and 4 change only if their fragments still exist.
				captionsOn = !captionsOn;
				int currentItem = pager.getCurrentItem();
				updateCaptionsAt(currentItem, captionsOn, true);
				for (int i = 0; i < adapter.getCount(); i++) {
					WeakReference<Fragment> pageFragment = adapter.pageFragments.get(i);
					PhotoViewerFragment frag = (PhotoViewerFragment)(pageFragment != null? pageFragment.get() : null);
					if (i != currentItem && frag != null) {
						frag.setCaptionsVisible(captionsOn, false);
					}
				}
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}
}
