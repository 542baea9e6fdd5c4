/*
 * Shows a grid of photo thumbnails read from bundled assets, and lets the user open, share or set
 * one as wallpaper. onCreate sizes square cells from the display, picks the layout manager and
 * hands PhotoAdapter the list of index files. A tap opens a detail screen with the item's
 * position; a long press builds a context menu whose group id names the action and whose item id
 * carries the position. A wallpaper request passes through onContextItemSelected, a
 * storage-permission check and possibly onRequestPermissionsResult, which share the pendingItemId
 * and permissionRequestCode fields before setAsWallpaper runs. wallpaperPending lets
 * WallpaperReceiver, registered for the activity's lifetime, confirm a change with a toast.
 */
package com.mivorio.dev685316.app730328;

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
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class Gallery122555 extends MivorioActivity {
    /**
     * One checker is shared by every instance through this static field; isParentReachable asks it
     * about this activity.
     */
    private static MivorioActivity.ParentChecker parentChecker = new MivorioActivity.ParentChecker();
    protected RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;
    PhotoAdapter adapter;
    /**
     * -1 means no ad id has been fetched yet; onCreate fills it once from ContentAdIdProvider.
     */
    int contentAdId = -1;
    private int selectedIndex = -1;
    /**
     * Read once when the activity is built. When false, setAsWallpaper returns at once and the
     * context menu leaves out the wallpaper entry.
     */
    private boolean wallpaperEnabled = !FeatureFlags.isWallpaperDisabled();
    private boolean shareEnabled = true;
    /**
     * Raised just before a wallpaper stream is written and cleared on failure. WallpaperReceiver
     * only toasts while it is true, so wallpaper changes made elsewhere show nothing.
     */
    private boolean wallpaperPending = false;
    private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();
    /**
     * Both stay 0 until onCreate measures the display. Holders read thumbnailSize for their layout
     * params, so it must be set before the adapter creates any.
     */
    private int thumbnailSize = 0;
    private int columnCount = 0;
    /**
     * 1 selects a grid with GridSpacingDecoration; 0 or any other value gives a vertical list.
     */
    private int layoutType = 1;
    /**
     * Request code for the storage permission. It is set to 2 when the wallpaper item is picked
     * and is read back by the rationale dialog.
     */
    int permissionRequestCode;
    /**
     * Adapter position saved when the wallpaper item is chosen, so setAsWallpaper can run for it
     * after the asynchronous permission answer.
     */
    private int pendingItemId;

    public Gallery122555() {
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    // Copies the photo asset into the public pictures folder and returns the new file's URI, or
    // null when the copy fails.
    private Uri copyPhotoToUri(int index, boolean wallpaper) {
        File dir;
        String path = this.getPhotoPath(index);
        if (path == "") {
            return null;
        }
        Uri uri = Uri.parse(path);
        if (uri == null) {
            return null;
        }
        // The asset path's last segment gives the file name, and the extension keeps its dot, e.g.
        // "sunset.png" yields ".png".
        String file = uri.getLastPathSegment();
        String ext = file.substring(file.lastIndexOf("."));
        String saveName = file;
        // For wallpapers the saved name is always "wallpaper" plus the asset's extension. Repeated
        // saves then become wallpaper.png, wallpaper1.png and so on through uniqueFileUri. Other
        // copies keep the asset's own name.
        if (wallpaper) {
            if (file != null && !"".equals(file)) {
                ext = file.substring(file.lastIndexOf("."));
            } else {
                ext = ".jpg";
            }
            saveName = "wallpaper";
        } else if (file == null || "".equals(file)) {
            saveName = "image";
            ext = ".jpg";
        }
        // getExternalStoragePublicDirectory arrived with Froyo, so older systems build the same
        // Pictures subfolder by hand from the storage root.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
            dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Mario Wallpaper");
        } else {
            dir = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Mario Wallpaper");
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        String location = dir.getAbsolutePath();
        if (location != null) {
            location = Gallery122555.uniqueFileUri(location, saveName, ext);
        }
        Uri outUri = null;
        if (location != null) {
            outUri = Uri.parse(location);
        }
        File fileDest = null;
        if (outUri != null) {
            fileDest = new File(outUri.getPath());
        }
        if (fileDest != null) {
            try {
                // The asset is read through a file descriptor. The MEDIA_SCANNER_SCAN_FILE
                // broadcast that follows lets the media store index the new file. An IOException
                // discards the URI and the method returns null.
                Gallery122555.copyStream(this.getResources().getAssets().openFd(path), fileDest);
                this.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", outUri));
            }
            catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        }
        return outUri;
    }

    /**
     * Maps a position to an asset path under the gallery folder using the photo_files array; an
     * empty entry gives "". The adapter counts positions from photo_index_files, so both arrays
     * must list photos in the same order, and an index outside the array throws
     * ArrayIndexOutOfBoundsException.
     */
    private String getPhotoPath(int index) {
        String rootPath = "Gallery122555/gallery_730328_685316_122555/";
        String[] photoFiles = this.getResources().getStringArray(R.array.Gallery122555_photo_files);
        if (!"".equals(photoFiles[index])) {
            return rootPath + photoFiles[index];
        }
        return "";
    }

    private static String uniqueFileUri(String directory, String filePrefix, String fileExtension) {
        String fileName = filePrefix + fileExtension;
        File file = new File(directory, fileName);
        int count = 0;
        while (file.exists()) {
            fileName = filePrefix + ++count + fileExtension;
            file = new File(directory, fileName);
        }
        return "file://" + directory + File.separator + fileName;
    }

    /**
     * Copies in 8192-byte chunks until read returns -1. On any failure, each stream that was
     * opened is closed before the original throwable is rethrown; on success both are closed at
     * the end.
     */
    private static void copyStream(AssetFileDescriptor assetFile, File toFile) throws IOException {
        BufferedInputStream in = null;
        BufferedOutputStream out = null;
        try {
            try {
                byte[] buffer = new byte[8192];
                in = new BufferedInputStream(assetFile.createInputStream());
                out = new BufferedOutputStream(new FileOutputStream(toFile));
                int bytesRead;
                while ((bytesRead = in.read(buffer)) != -1) {
                    out.write(buffer, 0, bytesRead);
                }
            }
            catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
        catch (Throwable throwable) {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            }
            catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
            throw throwable;
        }
        try {
            in.close();
            out.close();
        }
        catch (IOException e) {
            e.printStackTrace();
            throw e;
        }
    }

    /**
     * Chooses between two routes. On Gingerbread and later, or when WallpaperHelper asks for it,
     * the image is exported and offered to other apps through a "set as" chooser. Otherwise the
     * asset stream goes straight to WallpaperManager.
     */
    private void setAsWallpaper(int index) {
        if (!this.wallpaperEnabled) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperHelper.useSetAsChooser()) {
            String path;
            if (!this.wallpaperEnabled) {
                return;
            }
            if ((path = this.getPhotoPath(index)) != "") {
                // wallpaperEnabled is true at this point, so the copy is always saved under the
                // "wallpaper" name.
                Uri uri = this.copyPhotoToUri(index, this.wallpaperEnabled);
                if (uri == null) {
                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    return;
                }
                File photoFile = new File(uri.getPath());
                Uri contentUri = null;
                String absFilePath = photoFile.getAbsolutePath();
                String[] projection = new String[]{"_id"};
                String[] selectionArgs = new String[]{absFilePath};
                Cursor cursor = this.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, "_data=? ", selectionArgs, null);
                if (cursor != null && cursor.moveToFirst()) {
                    int id = cursor.getInt(cursor.getColumnIndex("_id"));
                    contentUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
                } else if (photoFile.exists()) {
                    ContentValues values = new ContentValues();
                    values.put("_data", absFilePath);
                    contentUri = this.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                }
                if (cursor != null) {
                    cursor.close();
                }
                if (contentUri != null) {
                    Intent intent = new Intent("android.intent.action.ATTACH_DATA");
                    intent.setDataAndType(contentUri, "image/*");
                    intent.putExtra("mimeType", "image/*");
                    Intent chooser = Intent.createChooser(intent, this.getString(R.string.set_as_chooser_title));
                    chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    this.getActivityTitleForAnalytics();
                    try {
                        this.startActivity(chooser);
                    }
                    catch (ActivityNotFoundException e) {
                        if (WallpaperHelper.hasFallbackHandler()) {
                            WallpaperHelper.runFallbackHandler(this);
                        } else {
                            try {
                                if (path != "") {
                                    try {
                                        // Raised before setStream so that the WALLPAPER_CHANGED
                                        // broadcast it causes finds the flag set and shows the
                                        // success toast.
                                        this.wallpaperPending = true;
                                        InputStream ins = this.getResources().getAssets().open(path);
                                        try {
                                            WallpaperManager.getInstance(this).setStream(ins);
                                        } finally {
                                            // The finally block closes the asset stream whether or
                                            // not setStream throws.
                                            ins.close();
                                        }
                                        this.getActivityTitleForAnalytics();
                                    }
                                    catch (IOException e2) {
                                        this.wallpaperPending = false;
                                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                    }
                                }
                            }
                            catch (NullPointerException e2) {
                            }
                        }
                    }
                }
            }
        } else {
            String path2 = this.getPhotoPath(index);
            if (path2 != "") {
                try {
                    // Same ordering as the fallback route: the flag goes up first and comes back
                    // down if the write fails.
                    this.wallpaperPending = true;
                    InputStream ins = this.getResources().getAssets().open(path2);
                    try {
                        WallpaperManager.getInstance(this).setStream(ins);
                    } finally {
                        ins.close();
                    }
                    this.getActivityTitleForAnalytics();
                }
                catch (IOException e) {
                    this.wallpaperPending = false;
                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    /**
     * Registered for WALLPAPER_CHANGED in onCreate and removed in onDestroy, so it only fires
     * while this activity exists.
     */
    private final class WallpaperReceiver extends BroadcastReceiver {
        private WallpaperReceiver() {
        }

        public final void onReceive(Context context, Intent intent) {
            if (Gallery122555.this.wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                Gallery122555.this.wallpaperPending = false;
            }
        }
    }

    /**
     * Feeds thumbnails to the recycler from the photo_index_files array. A position here is also
     * the index used by getPhotoPath, the context menu and the detail screen.
     */
    public final class PhotoAdapter
            extends RecyclerView.Adapter {
        private Context context;
        private final LayoutInflater inflater;
        private ViewerSettings imageLoader = null;
        int arrayResId = R.array.Gallery122555_photo_index_files;
        Resources resources = Gallery122555.this.getResources();
        String[] photoFiles;

        public PhotoAdapter(Context ctx) {
            photoFiles = resources.getStringArray(arrayResId);
            this.context = ctx;
            this.inflater = LayoutInflater.from(ctx);
            this.imageLoader = ViewerSettings.getInstance(this.context);
        }

        @Override
        public final int getItemCount() {
            return photoFiles.length;
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ThumbnailHolder thumbnailHolder = (ThumbnailHolder)holder;
            // The cast passes null through, and a layout without the thumbnail id leaves the
            // ImageView null; in either case nothing is bound.
            if (thumbnailHolder == null || thumbnailHolder.thumbnail == null) {
                return;
            }
            String photoPath = "Gallery122555/gallery_730328_685316_122555/" + photoFiles[position];
            ThumbnailLoadCallback callback = new ThumbnailLoadCallback(thumbnailHolder.thumbnail, photoPath);
            // The tag records the path handed to the loader together with the callback. When the
            // loader returns a drawable at once, it is shown and the tag is cleared.
            thumbnailHolder.thumbnail.setTag(photoPath);
            BitmapDrawable drawable = this.imageLoader.loadThumbnail(photoPath, callback);
            if (drawable != null) {
                thumbnailHolder.thumbnail.setImageDrawable(drawable);
                thumbnailHolder.thumbnail.setTag(null);
            }
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.index_grid_entry, parent, false);
            return new ThumbnailHolder(view);
        }

        /**
         * Each holder is both the click listener and the context-menu builder for its own item
         * view.
         */
        public final class ThumbnailHolder
                extends RecyclerView.ViewHolder
                implements View.OnClickListener, View.OnCreateContextMenuListener {
            ImageView thumbnail = null;

            public ThumbnailHolder(View itemView) {
                super(itemView);
                itemView.setOnClickListener(this);
                // With wallpaper and share both turned off, no context menu is registered and a
                // long press does nothing.
                if (Gallery122555.this.wallpaperEnabled || Gallery122555.this.shareEnabled) {
                    itemView.setOnCreateContextMenuListener(this);
                }
                this.thumbnail = (ImageView)itemView.findViewById(R.id.thumbnail);
                if (this.thumbnail != null) {
                    // Every cell is a square whose side is the thumbnailSize computed in onCreate.
                    this.thumbnail.setLayoutParams(new LinearLayout.LayoutParams(Gallery122555.this.thumbnailSize, Gallery122555.this.thumbnailSize));
                }
            }

            public final void onClick(View v) {
                // getAdapterPosition can be RecyclerView.NO_POSITION while the layout is changing;
                // the value is passed on unchanged.
                int position = this.getAdapterPosition();
                try {
                    // The detail class is looked up by name; if it cannot be found, the tap is
                    // silently ignored.
                    Class<?> clazz = Class.forName("com.mivorio.dev685316.app730328.Gallery122555_Content");
                    Intent intent = new Intent(Gallery122555.this, clazz);
                    // With FLAG_ACTIVITY_CLEAR_TOP an existing detail screen in the stack is
                    // reused rather than stacked again. It receives the tapped position as
                    // index_position.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("index_position", position);
                    ActivityLauncher.start(Gallery122555.this, intent);
                }
                catch (ClassNotFoundException e) {
                }
            }

            @Override
            public final void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
                // The adapter position goes into each item's id, and the group id names the
                // action: 1 for wallpaper, 3 for share. onContextItemSelected decodes both.
                int selectedIndex = this.getAdapterPosition();
                menu.setHeaderTitle(R.string.photo_context_menu_title);
                if (Gallery122555.this.wallpaperEnabled) {
                    menu.add(1, selectedIndex, 0, R.string.photo_context_menu_wallpaper);
                }
                if (Gallery122555.this.shareEnabled) {
                    menu.add(3, selectedIndex, 0, R.string.photo_context_menu_share);
                }
            }
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        boolean handled = true;
        // RecyclerView.NO_POSITION comes from a holder that had no position. Such items go to
        // super.
        if (itemId != RecyclerView.NO_POSITION) {
            // Group ids match those added in onCreateContextMenu. Group 2 is reported as handled
            // without doing anything, and unknown groups fall through to super.
            switch (item.getGroupId()) {
                case 1: {
                    if (this.wallpaperEnabled) {
                        // Both fields are stored before any permission step, because the rationale
                        // dialog and onRequestPermissionsResult run later and read them back.
                        this.permissionRequestCode = 2;
                        this.pendingItemId = itemId;
                        if (ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
                            // After an earlier denial, a dialog explains the need first; its OK
                            // button then makes the request with the stored code.
                            if (ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                                String explain = this.getString(R.string.file_save_permission_request);
                                DialogInterface.OnClickListener rationaleButtonListener = new DialogInterface.OnClickListener() {
                                    public final void onClick(DialogInterface dialog, int which) {
                                        // Only the positive button asks for the permission. Any
                                        // other button just closes the rationale.
                                        switch (which) {
                                            case DialogInterface.BUTTON_POSITIVE: {
                                                ActivityCompat.requestPermissions(Gallery122555.this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, Gallery122555.this.permissionRequestCode);
                                            }
                                        }
                                    }
                                };
                                new android.support.v7.app.AlertDialog.Builder(this).setMessage(explain).setPositiveButton(android.R.string.ok, rationaleButtonListener).setNegativeButton(android.R.string.cancel, rationaleButtonListener).create().show();
                                return handled;
                            }
                            ActivityCompat.requestPermissions(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 2);
                            return handled;
                        }
                        // The permission is already granted, so the wallpaper is set at once for
                        // the stored position.
                        this.setAsWallpaper(this.pendingItemId);
                    }
                    return handled;
                }
                case 2: {
                    return handled;
                }
                case 3: {
                    if (!this.shareEnabled) return handled;
                    // createShareIntent returns null when the photo entry is empty or sharing is
                    // off, and then nothing is started.
                    Intent intent = this.createShareIntent(itemId);
                    if (intent == null) return handled;
                    this.startActivity(intent);
                    return handled;
                }
            }
        }
        handled = super.onContextItemSelected(item);
        return handled;
    }

    /**
     * The stream extra is a content URI under the FileAssetProvider authority with the asset path
     * appended, so the provider serves the file straight from assets. The type is always
     * image/jpeg, whatever the file's extension.
     */
    private Intent createShareIntent(int position) {
        if (!this.shareEnabled) {
            return null;
        }
        Intent shareIntent = new Intent("android.intent.action.SEND");
        shareIntent.setType("image/jpeg");
        String photoPath = this.getPhotoPath(position);
        if (photoPath != "") {
            shareIntent.putExtra("android.intent.extra.STREAM", Uri.parse("content://com.mivorio.dev685316.app730328" + ".provider.FileAssetProvider/" + photoPath));
            return Intent.createChooser(shareIntent, this.getString(R.string.share_using));
        }
        return null;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentFilter filter = new IntentFilter("android.intent.action.WALLPAPER_CHANGED");
        // This registration is paired with unregisterReceiver in onDestroy, matching the
        // activity's lifetime.
        this.registerReceiver(this.wallpaperReceiver, filter);
        if (this.contentAdId == -1) {
            this.contentAdId = ContentAdIdProvider.getId(this);
        }
        this.setToolbarTitle(R.string.Gallery122555_activity_title);
        this.recyclerView = (RecyclerView)this.findViewById(R.id.recycler);
        if (this.recyclerView != null) {
            WindowManager wm = (WindowManager)this.getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            // The cell side starts at a third of the shorter screen side. The column count is
            // rounded up, and the width is then divided again so the cells fill the row. For
            // 1080x1920: min(360, 640) = 360, 1080/360 = 3 exactly, so 3 columns of 360. For
            // 1920x1080: 360, 1920/360 = 5 with 5.33 left over, so 6 columns of 320.
            this.thumbnailSize = Math.min(display.getWidth() / 3, display.getHeight() / 3);
            this.columnCount = display.getWidth() / this.thumbnailSize;
            if (this.columnCount < (double)display.getWidth() / this.thumbnailSize) {
                ++this.columnCount;
            }
            this.thumbnailSize = display.getWidth() / this.columnCount;
            this.recyclerView.setHasFixedSize(true);
            this.layoutManager = layoutType != 0 ? (layoutType != 1 ? new LinearLayoutManager(this) : new GridLayoutManager(this, this.columnCount)) : new LinearLayoutManager(this);
            this.recyclerView.setLayoutManager(this.layoutManager);
            // The adapter is made only after thumbnailSize is final, because its holders read it.
            this.adapter = new PhotoAdapter(this);
            if (this.layoutType == 1) {
                this.recyclerView.addItemDecoration(new GridSpacingDecoration(this));
            }
            this.recyclerView.setAdapter(this.adapter);
        }
        AdManager.setupBannerAd(this, (LinearLayout)this.findViewById(R.id.contentAdLayout), AdConfig.AdUnits.CONTENT);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate; unregistering a receiver that is not registered
        // throws IllegalArgumentException.
        this.unregisterReceiver(this.wallpaperReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantedResults) {
        boolean handled = false;
        switch (requestCode) {
            // The code counts as handled even when denied, so super never sees code 2.
            case 2: {
                // An empty result array means the request was interrupted; in that case, or when
                // denied, nothing is set.
                if (grantedResults.length > 0 && grantedResults[0] == PackageManager.PERMISSION_GRANTED) {
                    this.setAsWallpaper(this.pendingItemId);
                }
                handled = true;
            }
        }
        if (!handled) {
            super.onRequestPermissionsResult(requestCode, permissions, grantedResults);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo Index";
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return this.getString(R.string.Gallery122555_activity_title);
    }

    @Override
    public String[] getParentClassNamesArray() {
        // Parent screens are listed by class name in the activity_000_classes resource array.
        return this.getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected void setContentView() {
        this.setContentView(R.layout.photo_index_main);
    }

    @Override
    protected boolean isDetailActivity() {
        return false;
    }

    @Override
    protected boolean isParentReachable() {
        // Delegates to the shared static checker, passing this activity and the "material" key.
        return parentChecker.isReachable(this, "material");
    }

}
