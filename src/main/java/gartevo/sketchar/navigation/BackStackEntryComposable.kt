package gartevo.sketchar.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.animation.O1
import kotlin.collections.CollectionsKt

@Composable
fun BackStackEntryComposable(
    backStack: SnapshotStateList<Destination>,
    key: Destination,
    contentResolver: ContentResolver,
    sharedScope: O1,
    it: Destination
) {
    // Entries where S(backStack) is not this key are rendered with shouldPause set. The when below
    // has no else, so every Destination case needs a branch or this stops compiling.
    renderLifecycleContent(shouldPause = CollectionsKt.S(backStack) != key) {
        // Picks the screen for this back stack entry's destination
        val renderContent: @Composable () -> Unit = when (key) {
            is Destination.Explore -> {
                {
                    // Only Explore, Collab2 and OneContest receive sharedScope; the other screens
                    // get just the destination and event bus.
                    ExploreContent(
                        sharedScope = sharedScope,
                        destination = key,
                        eventBus = contentResolver
                    )
                }
            }
            // Cases matched without "is" are compared by equality and carry no fields, so only the
            // event bus is passed.
            Destination.Inbox -> {
                {
                    InboxContent(eventBus = contentResolver)
                }
            }
            is Destination.Collab2 -> {
                {
                    Collab2Content(
                        sharedScope = sharedScope,
                        destination = key,
                        eventBus = contentResolver
                    )
                }
            }
            is Destination.School -> {
                {
                    SchoolContent(
                        destination = key,
                        eventBus = contentResolver
                    )
                }
            }
            is Destination.OneContest -> {
                {
                    OneContestContent(
                        sharedScope = sharedScope,
                        destination = key,
                        eventBus = contentResolver
                    )
                }
            }
            is Destination.Streak -> {
                {
                    StreakContent(
                        destination = key,
                        eventBus = contentResolver
                    )
                }
            }
            Destination.Blank -> {
                {
                    BlankContent(eventBus = contentResolver)
                }
            }
            Destination.Home -> {
                {
                    HomeContent(eventBus = contentResolver)
                }
            }
            is Destination.Lesson -> {
                {
                    LessonContent(
                        destination = key,
                        eventBus = contentResolver
                    )
                }
            }
            is Destination.Projects -> {
                {
                    ProjectsContent(
                        destination = key,
                        eventBus = contentResolver
                    )
                }
            }
            Destination.Welcome -> {
                {
                    WelcomeContent(eventBus = contentResolver)
                }
            }
            is Destination.OneCollab -> {
                {
                    OneCollabContent(
                        destination = key,
                        eventBus = contentResolver
                    )
                }
            }
            is Destination.AddCollab -> {
                {
                    AddCollabContent(
                        destination = key,
                        eventBus = contentResolver
                    )
                }
            }
            is Destination.SubCourses -> {
                {
                    // SubCourses goes through ContentScreenComposable, which hands events to
                    // contentResolver.handleNavigationEvent instead of passing contentResolver as
                    // eventBus.
                    ContentScreenComposable(
                        key = key,
                        contentResolver = contentResolver
                    )
                }
            }
            is Destination.News -> {
                {
                    NewsContent(
                        destination = key,
                        eventBus = contentResolver
                    )
                }
            }
            is Destination.Story -> {
                {
                    StoryContent(
                        destination = key,
                        eventBus = contentResolver
                    )
                }
            }
            is Destination.SketchSection -> {
                {
                    SketchSectionContent(
                        destination = key,
                        eventBus = contentResolver
                    )
                }
            }
            // This is the entry that ZenDrawingRemoveCoroutine removes from the back stack after
            // its delay.
            Destination.Tutorial -> {
                {
                    TutorialContent(eventBus = contentResolver)
                }
            }
            is Destination.Profile2 -> {
                {
                    Profile2Content(
                        destination = key,
                        eventBus = contentResolver
                    )
                }
            }
            is Destination.ContestEntry -> {
                {
                    ContestEntryContent(
                        destination = key,
                        eventBus = contentResolver
                    )
                }
            }
            Destination.Library -> {
                {
                    LibraryContent(eventBus = contentResolver)
                }
            }
            Destination.Gallery -> {
                {
                    GalleryContent(eventBus = contentResolver)
                }
            }
            is Destination.Settings -> {
                {
                    SettingsContent(
                        destination = key,
                        eventBus = contentResolver
                    )
                }
            }
            is Destination.ChooseArtwork -> {
                {
                    ChooseArtworkContent(
                        destination = key,
                        eventBus = contentResolver
                    )
                }
            }
        }
        // The chosen lambda is called here, inside the renderLifecycleContent block, so it is
        // drawn under the same shouldPause value.
        renderContent()
    }
}
