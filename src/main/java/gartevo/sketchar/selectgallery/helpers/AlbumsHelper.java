/*
 * Reads the device's MediaStore images, and optionally its videos, into a list of albums grouped
 * by bucket name, with summary albums at the front. The instance getPhoneAlbums runs the static
 * scan on a new thread, and destroy interrupts that thread and drops the held context. The image
 * pass reports the same list object to the listener every ten rows. Without video it ends with one
 * last report. With video it passes its lists to getPhoneVideoAlbums, which adds the videos and
 * makes the last report. Listener calls arrive on whatever thread runs the scan.
 */
package gartevo.sketchar.selectgallery.helpers;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.content.ContextWrapper;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import java.util.ArrayList;

import gartevo.sketchar.R;
import gartevo.sketchar.base.L;
import gartevo.sketchar.selectgallery.album.PhoneAlbum;
import gartevo.sketchar.selectgallery.album.PhonePhoto;

public class AlbumsHelper {

    /**
     * Holds only the most recently started scan thread. Each getPhoneAlbums call replaces it, so
     * destroy interrupts only that latest thread.
     */
    Thread getPhoneAlbumsThread = null;
    /**
     * Context used by the instance scan. It is set to null by destroy.
     */
    Context c;

    public AlbumsHelper(Context activity)
    {
        this.c = activity;
    }

    public void destroy()
    {
        if (getPhoneAlbumsThread != null) {
            getPhoneAlbumsThread.interrupt();
        }
        c = null;
    }


    /**
     * Must be called before destroy(), because after destroy the captured context is null and the
     * static scan dereferences it at once. Listener callbacks run on the new thread, not on the
     * caller's thread.
     */
    public void getPhoneAlbums(final OnPhoneImagesObtained listener, final boolean includeVideo){
        final Context context = c;
        Runnable o = new Runnable() {
            @Override
            public void run() {
                // Field c is read when this method is called, so a later destroy() does not
                // change what the scan sees.
                AlbumsHelper.getPhoneAlbums(context, listener, includeVideo);
            }
        };

        getPhoneAlbumsThread = new Thread(o);
        getPhoneAlbumsThread.start();
    }

    /**
     * Images only: the video header and the video pass are both skipped.
     */
    public static void getPhoneAlbums(Context context, OnPhoneImagesObtained listener) {
        getPhoneAlbums(context, listener, false);
    }

    /**
     * Runs synchronously on the calling thread. The resulting order is the summary headers first,
     * then one album per bucket, in the order each bucket first appears in the newest-first query.
     */
    public static void getPhoneAlbums(Context context, OnPhoneImagesObtained listener, boolean includeVideo) {

        ArrayList<PhoneAlbum> albums = new ArrayList<>();
        ArrayList<String> albumsNames = new ArrayList<>();

        // Index 0 collects every image, and with includeVideo every video too. It is found again
        // later by comparing names against this same string resource.
        PhoneAlbum headerAllImages = new PhoneAlbum();
        headerAllImages.setName(context.getResources().getString(R.string.header_gallery));
        albums.add(headerAllImages);
        albumsNames.add(headerAllImages.getName());

        // Index 1 collects only images. The video pass never adds to it.
        PhoneAlbum headerAllImages2 = new PhoneAlbum();
        headerAllImages2.setName(context.getString(R.string.publish_artworks_phone_gallery_photo_title));
        albums.add(headerAllImages2);
        albumsNames.add(headerAllImages2.getName());



        // The video header sits at index 2 and exists only when videos are requested, since the
        // video pass looks it up by name.
        if (includeVideo) {
            PhoneAlbum headerAllVideos = new PhoneAlbum();
            headerAllVideos.setName(context.getString(R.string.publish_artworks_phone_gallery_video_title));
            albums.add(headerAllVideos);
            albumsNames.add(headerAllVideos.getName());
        }

        String[] projection = new String[]{
                MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME,
                MediaStore.Images.ImageColumns.DATA,
                MediaStore.Images.ImageColumns._ID,
                MediaStore.Images.ImageColumns.DATE_MODIFIED};

        // Rows come newest first by DATE_MODIFIED. Because each cover is set from the first photo
        // an album receives, every cover is the newest item in that album.
        Uri images = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        Cursor cur = context.getContentResolver().query(images,
                projection,
                null,
                null,
                MediaStore.Images.ImageColumns.DATE_MODIFIED + " DESC");

        // For a null or empty cursor no rows are read, but the header albums are still reported
        // below.
        if (cur != null && cur.getCount() > 0) {
            L.i("DeviceImageManager"," query count=" + cur.getCount());

            if (cur.moveToFirst()) {
                String bucket;
                Uri uri;
                long id;

                int bucketColumn = cur.getColumnIndex(
                        MediaStore.Images.Media.BUCKET_DISPLAY_NAME);

                cur.getColumnIndex(MediaStore.Images.Media.DATA);
                int idColumn = cur.getColumnIndex(MediaStore.Images.Media._ID);

                do {
                    // Progress reports fire before the row at positions 0, 10, 20 and so on is
                    // added. The first report therefore carries only the headers. For example, 25
                    // images give reports at rows 0, 10 and 20, plus a final report after the loop
                    // unless video follows.
                    if (cur.getPosition() % 10 == 0) {
                        listener.onComplete(albums);
                    }
                    bucket = cur.getString(bucketColumn);
                    id = cur.getLong(idColumn);
                    uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);

                    PhonePhoto photo = new PhonePhoto();
                    photo.setAlbumName(bucket);
                    photo.setPhotoUri(uri);
                    photo.setId((int) id);



                    // albumsNames mirrors the names in albums, so a bucket that has been seen is
                    // found by name here. The loop then adds the photo to the first album with
                    // that name.
                    if (albumsNames.contains(bucket)) {
                        for (PhoneAlbum phoneAlbum : albums) {
                            if (phoneAlbum.getName() != null) {
                                if (phoneAlbum.getName().equals(bucket)) {
                                    phoneAlbum.getAlbumPhotos().add(photo);
                                    L.i("DeviceImageManager", "A photo was added to album => " + bucket);
                                    break;
                                }
                            }
                        }
                    } else {

                        // First row of a new bucket. That photo, the newest one in the bucket,
                        // becomes the cover.
                        PhoneAlbum album = new PhoneAlbum();
                        L.i("DeviceImageManager", "A new album was created => " + bucket);
                        album.setName(bucket);
                        album.setCoverUri(photo.getPhotoUri());
                        album.getAlbumPhotos().add(photo);
                        L.i("DeviceImageManager", "A photo was added to album => " + bucket);
                        albums.add(album);
                        albumsNames.add(bucket);


                    }

                    // Every image also goes into both the all-media header and the photo header.
                    // Each header takes its cover from its first photo only, because the cover is
                    // set only while it is still null.
                    for (PhoneAlbum phoneAlbum : albums) {
                        if (phoneAlbum.getName() != null) {
                            if (phoneAlbum.getName().equals(context.getResources().getString(R.string.header_gallery))) {
                                phoneAlbum.getAlbumPhotos().add(photo);
                                if (phoneAlbum.getCoverUri() == null) {
                                    phoneAlbum.setCoverUri(photo.getPhotoUri());
                                }
                                L.i("DeviceImageManager", "A photo was added to album => " + bucket);
                            }
                            if (phoneAlbum.getName().equals(context.getString(R.string.publish_artworks_phone_gallery_photo_title))) {
                                phoneAlbum.getAlbumPhotos().add(photo);
                                if (phoneAlbum.getCoverUri() == null) {
                                    phoneAlbum.setCoverUri(photo.getPhotoUri());
                                }
                                L.i("DeviceImageManager", "A photo was added to album => " + bucket);
                            }
                        }
                    }


                } while (cur.moveToNext());
            }

        }
        // The cursor is closed whenever it exists, including when it returned no rows.
        if (cur != null) {
            cur.close();
        }


        // With video, the video pass continues on the same lists and makes the final report.
        // Otherwise the final report is made here.
        if (includeVideo) {
            getPhoneVideoAlbums(context, listener, albums, albumsNames);
        }else {
            listener.onComplete(albums);
        }

    }


    /**
     * Adds videos to the lists built by the image pass, using the same progress rule of one report
     * every ten rows and one final report. Each row is opened with a MediaMetadataRetriever to
     * confirm it has a video track. Rows that fail to open, or that have no track, are skipped but
     * still count toward the every-ten-rows position.
     */
    public static void getPhoneVideoAlbums(Context context, OnPhoneImagesObtained listener, ArrayList<PhoneAlbum> albums, ArrayList<String> albumsNames) {



        String[] projection = new String[]{
                MediaStore.Video.VideoColumns.BUCKET_DISPLAY_NAME,
                MediaStore.Video.VideoColumns.DATA,
                MediaStore.Video.VideoColumns._ID,
                MediaStore.Video.VideoColumns.DATE_MODIFIED,
                MediaStore.Video.VideoColumns.DURATION};

        Uri videos = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        Cursor cur = context.getContentResolver().query(videos,
                projection,
                null,
                null,
                MediaStore.Video.VideoColumns.DATE_MODIFIED + " DESC");

        if (cur != null && cur.getCount() > 0) {
            L.i("DeviceImageManager"," query count=" + cur.getCount());

            if (cur.moveToFirst()) {
                String bucket;
                Uri uri;
                long id;

                int bucketColumn = cur.getColumnIndex(
                        MediaStore.Images.Media.BUCKET_DISPLAY_NAME);

                cur.getColumnIndex(MediaStore.Images.Media.DATA);
                int idColumn = cur.getColumnIndex(MediaStore.Images.Media._ID);
                int durColumn = cur.getColumnIndex(MediaStore.Images.Media.DURATION);

                do {
                    // Same rule as the image pass: the report comes before the row at each
                    // multiple of ten is handled.
                    if (cur.getPosition() % 10 == 0) {
                        listener.onComplete(albums);
                    }
                    bucket = cur.getString(bucketColumn);
                    id = cur.getLong(idColumn);
                    uri = ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, id);
                    MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                    // If the source cannot be opened, the retriever is released and the row is
                    // skipped. In a do-while loop, continue jumps to the moveToNext() condition,
                    // so the loop still advances.
                    try {
                        retriever.setDataSource(context, uri);
                    } catch (Exception e){
                        e.printStackTrace();
                        releaseRetriever(retriever);
                        continue;
                    }
                    // Skip entries without an actual video track
                    String hasVideo = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_HAS_VIDEO);
                    // The retriever is released before the value is checked, so every path through
                    // a row frees it.
                    releaseRetriever(retriever);
                    boolean isVideo = "yes".equals(hasVideo);

                    if (isVideo) {

                        PhonePhoto photo = new PhonePhoto();
                        photo.setAlbumName(bucket);
                        // The duration is copied from the MediaStore row rather than read from the
                        // retriever.
                        photo.setDuration(cur.getLong(durColumn));
                        photo.setPhotoUri(uri);
                        photo.setId((int) id);

                        if (albumsNames.contains(bucket)) {
                            for (PhoneAlbum phoneAlbum : albums) {
                                if (phoneAlbum.getName() != null) {
                                    if (phoneAlbum.getName().equals(bucket)) {
                                        phoneAlbum.getAlbumPhotos().add(photo);
                                        L.i("DeviceImageManager", "A photo was added to album => " + bucket);
                                        break;
                                    }
                                }
                            }
                        } else {

                            PhoneAlbum album = new PhoneAlbum();
                            L.i("DeviceImageManager", "A new album was created => " + bucket);
                            album.setName(bucket);
                            album.setCoverUri(photo.getPhotoUri());
                            album.getAlbumPhotos().add(photo);
                            L.i("DeviceImageManager", "A photo was added to album => " + bucket);
                            albums.add(album);
                            albumsNames.add(bucket);

                        }

                        // Each video goes into the all-media header and the video header, not the
                        // photo header. Covers are set only if the header has none yet.
                        for (PhoneAlbum phoneAlbum : albums) {
                            if (phoneAlbum.getName() != null) {
                                if (phoneAlbum.getName().equals(context.getResources().getString(R.string.header_gallery))) {
                                    phoneAlbum.getAlbumPhotos().add(photo);
                                    if (phoneAlbum.getCoverUri() == null) {
                                        phoneAlbum.setCoverUri(photo.getPhotoUri());
                                    }
                                    L.i("DeviceImageManager", "A photo was added to album => " + bucket);
                                }
                                if (phoneAlbum.getName().equals(context.getString(R.string.publish_artworks_phone_gallery_video_title))) {
                                    phoneAlbum.getAlbumPhotos().add(photo);
                                    if (phoneAlbum.getCoverUri() == null) {
                                        phoneAlbum.setCoverUri(photo.getPhotoUri());
                                    }
                                    L.i("DeviceImageManager", "A photo was added to album => " + bucket);
                                }
                            }
                        }

                    }


                } while (cur.moveToNext());
            }

        }
        if (cur != null) {
            cur.close();
        }

        // Called exactly once after the video rows, whether or not the cursor returned any.
        listener.onComplete(albums);

    }







    /**
     * Exceptions from release() are printed and swallowed, so a failed release cannot stop the
     * scan.
     */
    private static void releaseRetriever(MediaMetadataRetriever retriever) {
        try {
            retriever.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * An Activity context is returned as is. Otherwise ContextWrapper layers are removed until an
     * Activity is reached or no wrapper remains.
     */
    public static Context getContextFromView(View v){
        Context context = v.getContext();
        if (context instanceof Activity){
            return context;
        }else{
            // Any non-Activity context from the view is cast to ContextWrapper, so a view context
            // that is neither would throw ClassCastException here.
            context = ((ContextWrapper)context).getBaseContext();
            while (context instanceof ContextWrapper && !(context instanceof Activity)) {
                context = ((ContextWrapper)context).getBaseContext();
            }
            return context;
        }
    }

}
