/*
 * Backs a RecyclerView with a list of ArtworkInfo items in which a trailing id of -1 gets view
 * type 1 and the add-more layout. The constructor and updateArtworks build that list the same way,
 * and updateArtworks animates changes through DiffUtil. Binding fills only real items, either
 * loading the image or showing a video container. It also stores the artwork string on the holder,
 * so the delete click can pass it to NewArtworkActivity.removeArtwork, while a click on the
 * add-more tile calls addMoreArtworks.
 */
package gartevo.sketchar.choose;

import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.io.File;
import java.util.ArrayList;

import gartevo.sketchar.application.DebouncedClickViewHolder;
import gartevo.sketchar.base.choose.ArtworkInfo;
import gartevo.sketchar.base.table.items.ArtworkDiffCallback;
import gartevo.sketchar.databinding.ChosenArtworkFragmentAddmoreBinding;
import gartevo.sketchar.databinding.ChosenArtworkFragmentBinding;
import gartevo.sketchar.selectgallery.helpers.PhoneAlbumsHelper;

// Shows the chosen artworks, optionally followed by an "add more" tile (an item with id -1).
public class ArtworksAdapter extends RecyclerView.Adapter<ArtworksAdapter.ArtworkViewHolder> {
   /**
    * Current rows, including the sentinel when add-more is on; updateArtworks replaces this list
    * rather than editing it.
    */
   ArrayList<ArtworkInfo> artworks;
   /**
    * Remembered from construction so that updateArtworks appends the -1 sentinel under the same
    * rule.
    */
   Boolean isAddMoreNeeded = false;

   public final void updateArtworks(ArrayList<ArtworkInfo> newArtworks) {
      // Copies into a fresh list so the caller's list never receives the sentinel.
      ArrayList items = new ArrayList();
      items.addAll(newArtworks);
      if(this.isAddMoreNeeded.booleanValue()) {
         items.add(new ArtworkInfo(-1));
      }

      // The diff compares the old list against the new one before the field is replaced. The new
      // list must be in place before dispatchUpdatesTo, because the notifications it sends make
      // the RecyclerView read getItemCount and bind from this.artworks.
      androidx.recyclerview.widget.DiffUtil.DiffResult diffResult = androidx.recyclerview.widget.DiffUtil.calculateDiff(new ArtworkDiffCallback(this.artworks, items));
      this.artworks = items;
      diffResult.dispatchUpdatesTo(this);
   }

   @Override
   public final int getItemCount() {
      return this.artworks.size();
   }

   @Override
   public final int getItemViewType(int position) {
      // Type 1 marks the sentinel and selects the add-more layout in onCreateViewHolder; every
      // other id gives 0.
      return this.artworks.get(position).getArtworkId().longValue() == -1L?1:0;
   }

   @Override
   public final void onBindViewHolder(ArtworksAdapter.ArtworkViewHolder holder, int position) {
      ArtworksAdapter.ArtworkViewHolder viewHolder = (ArtworksAdapter.ArtworkViewHolder)holder;
      // Sentinel rows bind nothing. The add-more holder also has a null artworkBinding, so the
      // next check skips it as well.
      if(this.artworks.get(position).getArtworkId().longValue() != -1L) {
         if(viewHolder.artworkBinding != null) {
            // Stored on the holder so that onClick removes exactly this artwork; it is only set
            // here, at bind time.
            viewHolder.artwork = this.artworks.get(position).getArtworkUrl();
            SimpleDraweeView mainImage = viewHolder.artworkBinding.chooseMainImage;
            if(mainImage != null) {
               mainImage.setImageURI(viewHolder.artwork);
               Context context = PhoneAlbumsHelper.findActivityContext(viewHolder.artworkBinding.chooseMainImage);
               // Video sources hide the still image and show the video container in its place.
               if(ChosenArtworkFragment.Companion.isVideoSource(context, viewHolder.artwork)) {
                  viewHolder.artworkBinding.chooseMainImage.setVisibility(View.GONE);
                  View videoContainer = viewHolder.artworkBinding.chooseMainVideoContainer;
                  if(videoContainer != null) {
                     viewHolder.artworkBinding.chooseMainVideoContainer.setVisibility(View.VISIBLE);
                  }
               } else {
                  View videoContainer = viewHolder.artworkBinding.chooseMainVideoContainer;
                  if(videoContainer != null) {
                     viewHolder.artworkBinding.chooseMainVideoContainer.setVisibility(View.GONE);
                  }

                  // Strings that isContentUri accepts are parsed to a Uri and loaded with the
                  // activity context.
                  if(ChosenArtworkFragment.Companion.isContentUri(viewHolder.artwork)) {
                     viewHolder.artworkBinding.chooseMainImage.setVisibility(View.VISIBLE);
                     mainImage = viewHolder.artworkBinding.chooseMainImage;
                     Uri imageUri = Uri.parse(viewHolder.artwork);
                     ((SimpleDraweeView)mainImage).setImageURI(imageUri, context);
                  } else {
                     viewHolder.artworkBinding.chooseMainImage.setVisibility(View.VISIBLE);
                     viewHolder.artworkBinding.chooseMainImage.setImageURI(viewHolder.artwork);
                     if(viewHolder.artwork != null) {
                        // Strings with a scheme are loaded as URIs, the rest as local file paths.
                        if(viewHolder.artwork.contains(":")) {
                           viewHolder.artworkBinding.chooseMainImage.setImageURI(viewHolder.artwork);
                        } else {
                           mainImage = viewHolder.artworkBinding.chooseMainImage;
                           File imageFile = new File(viewHolder.artwork);
                           Uri imageUri = Uri.fromFile(imageFile);
                           ((SimpleDraweeView)mainImage).setImageURI(imageUri, context);
                        }
                     }
                  }
               }
            }
         }
      }

   }

   @Override
   public final ArtworksAdapter.ArtworkViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      // viewType 1 comes from getItemViewType for the sentinel. Each branch picks the matching
      // holder constructor, which sets isAddMoreType.
      if(viewType == 1) {
         ChosenArtworkFragmentAddmoreBinding addmoreBinding = ChosenArtworkFragmentAddmoreBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
         ArtworksAdapter.ArtworkViewHolder viewHolder = new ArtworksAdapter.ArtworkViewHolder(addmoreBinding);
         return viewHolder;
      } else {
         ChosenArtworkFragmentBinding binding = ChosenArtworkFragmentBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
         ArtworksAdapter.ArtworkViewHolder viewHolder = new ArtworksAdapter.ArtworkViewHolder(binding);
         return viewHolder;
      }
   }

   /**
    * Copies the given list and appends the sentinel when requested, so the caller's list is left
    * unchanged.
    */
   public ArtworksAdapter(ArrayList<ArtworkInfo> artworks, Boolean isAddMoreNeeded) {
      this.artworks = new ArrayList();
      this.artworks.addAll(artworks);
      if(isAddMoreNeeded.booleanValue()) {
         this.artworks.add(new ArtworkInfo(-1));
      }

      this.isAddMoreNeeded = isAddMoreNeeded;
   }

   /**
    * One holder class serves both row kinds: exactly one of addmoreBinding and artworkBinding is
    * set, and isAddMoreType records which.
    */
   public static class ArtworkViewHolder extends DebouncedClickViewHolder implements View.OnClickListener {
      ChosenArtworkFragmentAddmoreBinding addmoreBinding;
      ChosenArtworkFragmentBinding artworkBinding;
      boolean isAddMoreType;
      String artwork;

      public ArtworkViewHolder(ChosenArtworkFragmentAddmoreBinding binding) {
         super(binding.getRoot());
         this.addmoreBinding = binding;
         this.isAddMoreType = true;
         Context context = binding.getRoot().getContext();
         View addmoreContainer = binding.chooseAddmoreContainer;
         // On add-more rows only this container listens for clicks.
         if(addmoreContainer != null) {
            addmoreContainer = binding.chooseAddmoreContainer;
            addmoreContainer.setOnClickListener(this);
         }

      }

      public ArtworkViewHolder(ChosenArtworkFragmentBinding binding) {
         super(binding.getRoot());
         this.artworkBinding = binding;
         this.isAddMoreType = false;
         Context context = binding.getRoot().getContext();
         SimpleDraweeView mainImage = binding.chooseMainImage;
         com.facebook.drawee.generic.GenericDraweeHierarchy hierarchy;
         if(mainImage != null) {
            Resources res = context.getResources();
            com.facebook.drawee.generic.GenericDraweeHierarchyBuilder builder = new com.facebook.drawee.generic.GenericDraweeHierarchyBuilder(res);
            // CENTER_INSIDE keeps the whole artwork visible without cropping.
            builder.setActualImageScaleType(com.facebook.drawee.drawable.ScalingUtils.ScaleType.CENTER_INSIDE);
            hierarchy = builder.build();
            binding.chooseMainImage.setHierarchy(hierarchy);
         }

         View chooseMainImageDelete = binding.chooseMainImageDelete;
         if(chooseMainImageDelete != null) {
            chooseMainImageDelete = binding.chooseMainImageDelete;
            // The holder itself handles clicks on the delete button.
            chooseMainImageDelete.setOnClickListener(this);
         }

      }

      @Override
      public final void onClick(View view) {
         // Taps are ignored unless DebouncedClickViewHolder.Companion.canClick allows them.
         if(DebouncedClickViewHolder.Companion.canClick()) {
            if(!this.isAddMoreType) {
               ChosenArtworkFragmentBinding binding = this.artworkBinding;
               // Delete reacts only when the click came from the delete button and the activity
               // found from the view is a NewArtworkActivity. That activity receives the artwork
               // string saved at bind time.
               if(binding != null && view == binding.chooseMainImageDelete) {
                  Context context = PhoneAlbumsHelper.findActivityContext(view);
                  if(context instanceof NewArtworkActivity) {
                     String artworkUrl = this.artwork;
                     ((NewArtworkActivity)context).removeArtwork(artworkUrl);
                  }
               }
            }

            if(this.isAddMoreType) {
               ChosenArtworkFragmentAddmoreBinding binding = this.addmoreBinding;
               if(binding != null && view == binding.chooseAddmoreContainer) {
                  Context context = PhoneAlbumsHelper.findActivityContext(view);
                  if(context instanceof NewArtworkActivity) {
                     ((NewArtworkActivity)context).addMoreArtworks();
                  }
               }
            }

         }
      }
   }
}
