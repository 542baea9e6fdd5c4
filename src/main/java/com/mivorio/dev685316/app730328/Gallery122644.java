/*
 * Shows a grid of photo thumbnails whose file names come from a string-array resource, opens a
 * detail activity when a photo is tapped, and offers a long-press menu to set a photo as wallpaper
 * or share it. onCreate sizes the thumbnails from the display, builds the layout manager and the
 * PhotoAdapter, and registers a wallpaper-change receiver that onDestroy unregisters. Each context
 * menu item carries the photo's adapter position as its item id and a group id that picks the
 * action: 1 for wallpaper, 3 for share. Setting a wallpaper may first need the storage-write
 * permission, so the position waits in pendingItemId until onRequestPermissionsResult arrives. The
 * wallpaper is then either streamed straight from the asset to WallpaperManager, or copied into
 * the public pictures folder, registered with MediaStore and handed to a "set as" chooser.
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
import android.content.res.AssetManager;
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
import java.io.OutputStream;

/**
 * This activity is the main photo gallery / index for an Mivorio photo gallery. It uses a RecyclerView
 * to display a grid of photo thumbnails. When clicked, the photo is displayed
 * in the Gallery122644_Content activity.
 */
public class Gallery122644 extends MivorioActivity {

    /**
     * Static, so every instance of this activity shares one checker; isParentReachable is its only
     * user here.
     */
    private static MivorioActivity.ParentChecker parentChecker = new MivorioActivity.ParentChecker();

    /**
     * Set to 2 just before a permission request; the rationale dialog passes it to
     * requestPermissions, and onRequestPermissionsResult acts only on code 2.
     */
    int permissionRequestCode;
    /**
     * Adapter position of the photo picked for wallpaper, kept because the permission answer
     * arrives later in a separate callback.
     */
    private int pendingItemId;
    PhotoAdapter adapter;

    /**
     * -1 means not yet set; onCreate fills it from GalleryDefaults only while it is still -1.
     */
    private int startIndex = -1;
    private int savedIndex = -1;

    /**
     * Read once when the activity is constructed; when false, no wallpaper menu entry is added and
     * setWallpaper does nothing.
     */
    private boolean wallpaperEnabled = !FeatureFlags.isWallpaperDisabled();
    private boolean shareEnabled = true;
    /**
     * True only while this activity is writing a wallpaper itself through WallpaperManager, so the
     * receiver shows its toast for that change and then clears the flag.
     */
    private boolean wallpaperPending = false;
    /**
     * Registered in onCreate and unregistered in onDestroy; the two calls must stay paired.
     */
    private final WallpaperChangeReceiver wallpaperReceiver = new WallpaperChangeReceiver();

    // The size (in pixels) for thumbnails shown in the grid
    private int thumbnailSize = 0;

    // The number of columns to display in the RecyclerView
    private int columnCount = 0;

    // The layout type to use for the RecyclerView. LinearLayout is like a list view.
    // GridLayout is a grid with columns and rows.
    private int layoutType = 1;

    /**
     * Set only when the layout contains R.id.recycler, so it stays null otherwise.
     */
    protected RecyclerView recycler;
    protected RecyclerView.LayoutManager layoutManager;

    /**
     * Listens for the system wallpaper-changed broadcast while the activity exists.
     */
    private class WallpaperChangeReceiver extends BroadcastReceiver
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            // The flag limits the success toast to changes made while this activity was setting a
            // wallpaper; any other wallpaper change is ignored.
            if(wallpaperPending)
            {
                Toast.makeText(context, com.mivorio.dev685316.app730328.R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }

    /**
     * Binds one grid cell per entry of the index file array and loads each thumbnail by asset path
     * through ViewerSettings.
     */
    public final class PhotoAdapter extends RecyclerView.Adapter
    {
        private Context context;

        private final LayoutInflater inflater;

        private ViewerSettings settings = null;
        /**
         * These field initializers run before the constructor body and read the outer activity's
         * resources, so the file list is loaded once per adapter.
         */
        int fileArrayId = com.mivorio.dev685316.app730328.R.array.Gallery122644_photo_index_files;
        Resources resources = getResources();
        String[] files = resources.getStringArray(fileArrayId);

        /**
         * Handles taps, which open the detail activity, and long presses, which build the context
         * menu for the same adapter position.
         */
        public final class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener
        {
            ImageView thumbnail = null;

            public PhotoViewHolder(View view)
            {
                super(view);

                view.setOnClickListener(this);

                // The menu listener is attached only when at least one action is enabled, so a
                // long press never opens an empty menu.
                if(wallpaperEnabled || shareEnabled)
                    view.setOnCreateContextMenuListener(this);

                thumbnail = (ImageView)view.findViewById(R.id.thumbnail);

                if(thumbnail != null)
                {
                    // Makes the thumbnail square; thumbnailSize is already computed because
                    // onCreate creates the adapter after sizing.
                    thumbnail.setLayoutParams(new LinearLayout.LayoutParams(thumbnailSize, thumbnailSize));
                }
            }

            @Override
            public void onClick(View view)
            {
                // getAdapterPosition can return RecyclerView.NO_POSITION (-1) while the layout is
                // changing, and the value is passed on as it is.
                int position = getAdapterPosition();
                try
                {
                    // The detail class is looked up by name at runtime; if it cannot be loaded,
                    // the exception is swallowed and the tap does nothing.
                    Class<?> contentActivity = Class.forName("com.mivorio.dev685316.app730328.Gallery122644_Content");
                    Intent intent = new Intent(Gallery122644.this, contentActivity);
                    // CLEAR_TOP reuses an existing detail activity in the back stack and finishes
                    // any activities above it, instead of stacking another copy.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("index_position", position);
                    ActivityLauncher.start(Gallery122644.this, intent);
                } catch (ClassNotFoundException e) {}
            }

            public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo)
            {
                // The position becomes the menu item id, and the group id names the action (1
                // wallpaper, 3 share); onContextItemSelected decodes both and skips NO_POSITION.
                int position = getAdapterPosition();
                menu.setHeaderTitle(R.string.photo_context_menu_title);
                if(wallpaperEnabled)
                    menu.add(1, position, 0, R.string.photo_context_menu_wallpaper);
                if(shareEnabled)
                    menu.add(3, position, 0, R.string.photo_context_menu_share);
            }
        }

        public PhotoAdapter(Context ctx)
        {
            context = ctx;
            inflater = LayoutInflater.from(ctx);
            // Shared settings object that supplies thumbnails, cached or loaded later through a
            // callback.
            settings = ViewerSettings.getInstance(context);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
        {
            // Inflated against the parent for correct layout params but not attached (false),
            // because RecyclerView attaches the view itself.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.index_grid_entry, parent, false);

            return new PhotoViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder genericHolder, int position)
        {
            // Every holder comes from onCreateViewHolder, which only creates PhotoViewHolder
            // instances, so the cast matches.
            PhotoViewHolder holder = (PhotoViewHolder)genericHolder;

            if(holder != null && holder.thumbnail != null)
            {

                // Load the thumbnail if necessary
                String imageName = "Gallery122644/gallery_730328_685316_122644/"+files[position];
                // The callback is given the view and the asset path, so a thumbnail that is not
                // ready yet can be delivered to this view later.
                ThumbnailLoadCallback callback = new ThumbnailLoadCallback(holder.thumbnail, imageName);
                // The tag records which asset this recycled view now expects; it is cleared below
                // when a drawable is available at once.
                holder.thumbnail.setTag(imageName);
                // A null result leaves the view's current drawable in place until the callback
                // supplies the image.
                BitmapDrawable drawable = settings.loadThumbnail(imageName, callback);

                // Sets the drawable if we have it, otherwise the view keeps its current drawable.
                if(drawable != null)
                {
                    holder.thumbnail.setImageDrawable(drawable);
                    holder.thumbnail.setTag(null);
                }
            }
        }

        @Override
        public final int getItemCount()
        {
            // Positions index both this index array and the photo_files array read by assetPath,
            // so the two arrays are expected to line up entry for entry.
            return files.length;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registered first, so wallpaper changes are heard for the whole life of the activity,
        // until onDestroy.
        IntentFilter wallpaperIntent = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        registerReceiver(wallpaperReceiver, wallpaperIntent);

        // Gets the default start index.
        if(startIndex == -1)
            startIndex = GalleryDefaults.getStartIndex(this);

        setToolbarTitle(R.string.Gallery122644_activity_title);

        recycler = (RecyclerView)findViewById(R.id.recycler);
        if(recycler != null)
        {
            // Get the display size and proportions. We will use this to compute the size for the thumbnails.
            // We estimate a 3 column layout and compute thumbnail size accordingly.
            Display display = ((WindowManager)getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            // Example: a 1000x1800 display gives min(333, 600) = 333 pixels as the first estimate.
            thumbnailSize = Math.min(display.getWidth()/3, display.getHeight()/3);

            // Determine how many columns we can fit
            columnCount = display.getWidth() / thumbnailSize;
            // Rounds the column count up when the width is not an exact multiple: 1000/333 = 3,
            // and 3 < 3.003, so columnCount becomes 4 and thumbnailSize becomes 1000/4 = 250. On a
            // 1080-wide portrait display, 1080/360 = 3 exactly and stays 3.
            if(columnCount < (double)display.getWidth() / thumbnailSize) columnCount++;

            // Recompute thumbnail size to fill the content width.
            thumbnailSize = display.getWidth() / columnCount;

            // Use this setting to improve performance if changes in content don't change the layout size of the RecyclerView
            recycler.setHasFixedSize(true);

            // Make a layout manager for the specified layout type
            switch (layoutType)
            {
                case 0:
                    layoutManager = new LinearLayoutManager(this);
                    break;

                // layoutType is fixed at 1, so the grid with columnCount columns is what is used;
                // any other value falls back to a list.
                case 1:
                    layoutManager = new GridLayoutManager(this, columnCount);
                    break;

                default:
                    layoutManager = new LinearLayoutManager(this);
            }
            // The layout manager must be set before the adapter for RecyclerView to lay out items.
            recycler.setLayoutManager(layoutManager);

            // Set the adapter for the recycler view
            adapter = new PhotoAdapter(this);

            // Only use item decorations (edges) for grid layouts
            if (layoutType == 1)
                recycler.addItemDecoration(new GridSpacingDecoration(this));

            // Attached last, after the layout manager and spacing decoration, so the first layout
            // already uses both.
            recycler.setAdapter(adapter);
        }

        // Places a banner ad in the contentAdLayout container of this layout.
        AdManager.setupBannerAd(this, (LinearLayout)findViewById(R.id.contentAdLayout), AdConfig.AdUnits.CONTENT);
    }

    @Override
    protected void setContentView()
    {
        // Supplies the layout that holds the recycler and ad container views looked up in
        // onCreate.
        setContentView(R.layout.photo_index_main);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        return super.onCreateOptionsMenu(menu);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item)
    {
        // Defaults to true, so groups 1 to 3 report the item as handled even when their action is
        // disabled and nothing happens.
        boolean handled = true;

        int id = item.getItemId();
        // NO_POSITION comes from a holder that had no adapter position when the menu was built.
        if (id != RecyclerView.NO_POSITION)
        {
            switch (item.getGroupId()) {
                case 1:
                    // The same flag that decided whether the entry was added is checked again
                    // before acting.
                    if(wallpaperEnabled)
                    {
                        // Code 2 ties this request to the matching case in
                        // onRequestPermissionsResult.
                        permissionRequestCode = 2;
                        pendingItemId = id;

                        // Write access is needed because the chooser route copies the asset into
                        // the public pictures directory.
                        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
                        {
                            // True when the user has denied the permission before without blocking
                            // future requests, so an explanation is shown before asking again.
                            if (ActivityCompat.shouldShowRequestPermissionRationale(Gallery122644.this,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE))
                            {
                                String rationale = getString(R.string.file_save_permission_request);
                                DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener()
                                {
                                    public void onClick(DialogInterface dialog, int button)
                                    {
                                        switch (button)
                                        {
                                            // Only the positive button requests the permission;
                                            // negative and any other button fall through to the
                                            // empty default, and the dialog just closes.
                                            case DialogInterface.BUTTON_POSITIVE:
                                                ActivityCompat.requestPermissions(Gallery122644.this,
                                                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                                        permissionRequestCode);
                                                break;
                                            case DialogInterface.BUTTON_NEGATIVE:
                                                // Nothing to do other than close dialog
                                            default:
                                        }
                                    }
                                };

                                android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(Gallery122644.this);
                                builder.setMessage(rationale)
                                        .setPositiveButton(android.R.string.ok, listener)
                                        .setNegativeButton(android.R.string.cancel, listener);

                                final android.support.v7.app.AlertDialog dialog = builder.create();
                                dialog.show();
                            }
                            else
                            {
                                // No explanation is needed, so the request goes out at once with
                                // the same code 2.
                                ActivityCompat.requestPermissions(Gallery122644.this,
                                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                        2);
                            }
                        }
                        else
                        {
                            // Permission is already granted, so the wallpaper is set right away
                            // with the stored position.
                            setWallpaper(pendingItemId);
                        }
                    }
                    break;

                // onCreateContextMenu never adds group 2, so this case only consumes such an item.
                case 2:
                    break;

                case 3:
                    if(shareEnabled)
                    {
                        // getShareIntent returns null when sharing is off or the photo has no
                        // asset path, and then no activity is started.
                        Intent shareIntent = getShareIntent(id);
                        if (shareIntent != null)
                            startActivity(shareIntent);
                    }
                    break;

                default:
                    // Groups this activity did not create go to the base class.
                    handled = super.onContextItemSelected(item);
            }
        }
        else
            handled = super.onContextItemSelected(item);

        return handled;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        switch (requestCode)
        {
            // Only one permission is requested, so grantResults[0] is its answer; an empty array
            // means the request was cancelled and nothing happens.
            case 2:
            {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                {
                    // Permission was granted.
                    setWallpaper(pendingItemId);
                }
            }
            break;

            default:
                // Request codes other than 2 are handled by the base class.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    protected boolean getHandleCustomWindowColor()
    {
        return false;
    }


    /**
     * Maps a position to an asset path using the photo_files array. An empty entry yields "", and
     * a non-empty entry such as "a.jpg" yields the gallery folder path followed by "/a.jpg". An
     * index past the array length throws.
     */
    private String assetPath(int index)
    {
        String assetPath = "";
        String[] photoFiles = getResources().getStringArray(R.array.Gallery122644_photo_files);
        if(!"".equals(photoFiles[index]))
            assetPath = "Gallery122644/gallery_730328_685316_122644/" + photoFiles[index];
        return assetPath;
    }

    /**
     * Builds a chooser for ACTION_SEND with a content URI made of the FileAssetProvider authority
     * followed by the asset path, so the receiving app reads the image through that provider.
     * Returns null when sharing is disabled or the asset path is empty.
     */
    Intent getShareIntent(int itemId)
    {
        Intent intent = null;

        if(shareEnabled)
        {
            intent = new Intent(Intent.ACTION_SEND);
            // The MIME type is always image/jpeg, whatever the file's extension.
            intent.setType("image/jpeg");
            String imagePath = assetPath(itemId);

            if (imagePath != "")
            {
                intent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.mivorio.dev685316.app730328.provider.FileAssetProvider/" + imagePath));
                // Wrapping in a chooser shows the app picker titled with share_using instead of
                // opening a default app.
                intent = Intent.createChooser(intent, getString(R.string.share_using));
            }
            else
                intent = null;
        }

        return intent;
    }

    /**
     * Sets the photo at the given position as wallpaper by one of two routes: a direct
     * WallpaperManager stream, or a copy of the asset that is registered with MediaStore and
     * passed to a "set as" chooser.
     */
    private void setWallpaper(int index)
    {
        if(wallpaperEnabled)
        {
            String imagePath = "";
            Uri wallpaperUri = null;

            // The direct route runs only below Gingerbread, and only when WallpaperHelper does not
            // ask for the set-as chooser.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperHelper.useSetAsChooser())
            {
                imagePath = assetPath(index);
                if (imagePath != "")
                {
                    try
                    {
                        // Set before setStream, so the receiver's toast is already armed when the
                        // change broadcast comes in.
                        wallpaperPending = true;

                        InputStream in = getResources().getAssets().open(imagePath);
                        WallpaperManager wm = WallpaperManager.getInstance(this);
                        try
                        {
                            wm.setStream(in);
                        }
                        finally
                        {
                            // Closes the asset stream even when setStream throws.
                            in.close();
                        }

                        getActivityTitleForAnalytics();
                    }
                    catch (IOException e)
                    {
                        // Cleared on failure so a later, unrelated wallpaper change does not show
                        // the success toast.
                        wallpaperPending = false;

                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            }
            else
            {
                if (wallpaperEnabled)
                {
                    imagePath = assetPath(index);
                    if (imagePath != "")
                    {
                        // The copy goes to public external storage under a wallpaper file name;
                        // null means the copy failed, and the user gets the failure toast.
                        Uri copiedUri = copyAssetToPictures(index, wallpaperEnabled);
                        if (copiedUri == null)
                        {
                            Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                            return;
                        }
                        File wallpaperFile = new File(copiedUri.getPath());
                        String filePath = wallpaperFile.getAbsolutePath();
                        // Looks for an existing MediaStore row whose DATA path matches the copied
                        // file, so a content URI can be built from its _ID.
                        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.ImageColumns._ID}, MediaStore.Images.ImageColumns.DATA + "=? ", new String[]{filePath}, null);
                        if (cursor != null && cursor.moveToFirst())
                        {
                            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
                            wallpaperUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
                        }
                        else if (wallpaperFile.exists())
                        {
                            // When no row exists yet but the file is on disk, a row is inserted
                            // directly with the file path so that a content URI is available now.
                            ContentValues values = new ContentValues();
                            values.put(MediaStore.Images.Media.DATA, filePath);
                            wallpaperUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                        }
                        // The cursor is closed whether or not a row was found.
                        if (cursor != null)
                            cursor.close();

                        if (wallpaperUri != null)
                        {
                            // ATTACH_DATA is the "set as" action; the chooser lets the user pick
                            // which app applies the image.
                            Intent intent = new Intent("android.intent.action.ATTACH_DATA");
                            intent.setDataAndType(wallpaperUri, "image/*");
                            intent.putExtra("mimeType", "image/*");
                            Intent chooser = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                            // NEW_TASK lets the chosen app run in its own task.
                            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            getActivityTitleForAnalytics();
                            try
                            {
                                startActivity(chooser);
                            }
                            catch (ActivityNotFoundException e)
                            {
                                // When no app can take the chooser, WallpaperHelper's fallback
                                // runs if it has one; otherwise the asset is streamed straight to
                                // WallpaperManager, as on the direct route.
                                if (WallpaperHelper.hasFallbackHandler())
                                {
                                    WallpaperHelper.runFallbackHandler(this);
                                }
                                else
                                {
                                    try
                                    {
                                        if (imagePath != "")
                                        {
                                            try
                                            {
                                                // Armed before the write, as on the direct route, so
                                                // the receiver reports this change.
                                                wallpaperPending = true;

                                                InputStream in = getResources().getAssets().open(imagePath);
                                                WallpaperManager wm = WallpaperManager.getInstance(this);
                                                try
                                                {
                                                    wm.setStream(in);
                                                }
                                                finally
                                                {
                                                    in.close();
                                                }

                                                getActivityTitleForAnalytics();
                                            }
                                            catch (IOException ex)
                                            {
                                                wallpaperPending = false;

                                                Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                            }
                                        }
                                    }
                                    catch (NullPointerException ex) {}
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    protected String getActivityTitleForAnalytics()
    {
        // Reuses the toolbar title resource as the analytics title.
        return getString(R.string.Gallery122644_activity_title);
    }

    protected boolean isParentReachable()
    {
        // Delegates to the shared static checker with the key "material".
        return parentChecker.isReachable(this, "material");
    }

    public String[] getParentClassNamesArray()
    {
        // Parent activity class names come from a string-array resource.
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    protected boolean isToolbarEnabled()
    {
        return true;
    }

    protected String getActivityTypeForAnalytics()
    {
        return "Photo Index";
    }

    protected boolean isDetailActivity()
    {
        return false;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop()
    {
        super.onStop();
    }

    @Override
    protected void onPause()
    {
        super.onPause();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
    }

    @Override
    public void onDestroy()
    {
        // The base class is cleaned up first, then the receiver registered in onCreate is removed
        // so it does not outlive the activity.
        super.onDestroy();

        unregisterReceiver(wallpaperReceiver);
    }


    private Uri copyAssetToPictures(int index, boolean setWallpaper) {
        String sourcePath = assetPath(index);

        Uri uri = null;
        File destinationFile = null;

        if (sourcePath != "")
            uri = Uri.parse(sourcePath);
        if (uri != null)
        {
            // The last path segment is the asset's file name, e.g. "a.jpg".
            String base = uri.getLastPathSegment();
            // The extension keeps its dot, so "a.jpg" gives ".jpg".
            String ext = base.substring(base.lastIndexOf("."));
            // In wallpaper mode the name is replaced while the extension is kept, so "a.jpg" is
            // saved as "wallpaper.jpg" or, if that exists, a numbered variant.
            if(setWallpaper)
            {
                if (base == null || "".equals(base))
                {
                    base = "wallpaper";
                    ext = ".jpg";
                }
                else
                {
                    ext = base.substring(base.lastIndexOf("."));
                    base = "wallpaper";
                }
            }
            else
            {
                if (base == null || "".equals(base))
                {
                    base = "image";
                    ext = ".jpg";
                }
            }
            File folder = null;
            // getExternalStoragePublicDirectory exists from Froyo on; older versions build the
            // same Pictures path under the external storage root.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO)
                folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "" + File.separator + "Mario Wallpaper");
            else
                folder = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Mario Wallpaper");
            // mkdirs also creates any missing parent directories.
            if (!folder.exists())
                folder.mkdirs();
            String destinationPath = folder.getAbsolutePath();
            if (destinationPath != null)
                destinationPath = Gallery122644.uniqueFilePath(destinationPath, base, ext);
            if (destinationPath != null)
            {
                uri = Uri.parse(destinationPath);
                if (uri != null)
                    destinationFile = new File(uri.getPath());
            }
            else
                uri = null;

            if (destinationFile != null)
            {
                try
                {
                    AssetManager assets = getResources().getAssets();
                    // openFd works only for assets stored uncompressed in the APK. An IOException
                    // is logged, and null is returned.
                    AssetFileDescriptor assetDescriptor = assets.openFd(sourcePath);
                    // Copies the asset's bytes into the destination file; an IOException skips the
                    // media scan and makes the method return null.
                    Gallery122644.copyStream(assetDescriptor, destinationFile);
                    // Asks the media scanner to index the new file so gallery apps and MediaStore
                    // queries can find it.
                    Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
                    sendBroadcast(mediaScanIntent);
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                    // null is the failure signal setWallpaper checks before going on.
                    uri = null;
                }

            }
        }

        return uri;
    }

    private static String uniqueFilePath(String folderName, String baseFileName, String extension) {

        String fileName = baseFileName + extension;
        int count = 0;
        File file = new File(folderName, fileName);
        while (file.exists()) {
            count++;
            fileName = baseFileName + count + extension;
            file = new File(folderName, fileName);
        }
        return ("file://" + folderName + File.separator + fileName);
    }

    /**
     * Copies the asset to the file through an 8 KB buffer, closes both streams in finally, and
     * prints and rethrows any IOException.
     */
    private static void copyStream(AssetFileDescriptor assetDescriptor, File destFile) throws IOException {
        InputStream in = null;
        OutputStream out = null;
        try {
            byte[] buffer = new byte[8192];
            in = new BufferedInputStream(assetDescriptor.createInputStream());
            out = new BufferedOutputStream(new FileOutputStream(destFile));
            int bytesRead;

            // read returns -1 at end of stream; only bytesRead bytes are written because the last
            // read can fill the buffer partly.
            while ((bytesRead = in.read(buffer)) != -1) {
                out.write(buffer, 0, bytesRead);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            try {
                if (in != null) {
                    in.close();
                    in = null;
                }
                if (out != null) {
                    // Closing the buffered output stream flushes its last buffered bytes to the
                    // file; without this close the copy could end short.
                    out.close();
                    out = null;
                }
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }
}
