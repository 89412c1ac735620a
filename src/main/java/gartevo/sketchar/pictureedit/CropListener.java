/*
 * Notified by CropView after it rebuilds its crop rectangle for a bitmap.
 */
package gartevo.sketchar.pictureedit;

interface CropListener
{
	void onCropUpdated();
}
