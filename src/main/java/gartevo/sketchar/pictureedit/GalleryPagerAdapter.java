/*
 * Pages through an array of files, making one photo page fragment per position from that file's
 * path.
 */
package gartevo.sketchar.pictureedit;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.io.File;

public class GalleryPagerAdapter extends FragmentStatePagerAdapter {

    private File[] pages;

    public GalleryPagerAdapter(FragmentManager fragmentManager, File[] files) {
        super(fragmentManager);
        this.pages = files;
    }

    @Override
    public Fragment getItem(int i) {
        return ViewPhotoPage.newInstance(getCurrentFilepath(i));
    }

    @Override
    public int getCount() {
        return pages.length;
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE makes the pager treat every existing page as stale when
        // notifyDataSetChanged runs, so pages are rebuilt rather than reused.
        return POSITION_NONE;
    }

    public String getCurrentFilepath(int position) {
        return pages[position].getPath();
    }
}
