/*
 * Reports either an error message or a downloaded TutorialVideoModel.
 */
package solderel.topya.listeners;

import solderel.topya.Model.TutorialVideoModel;

public interface TutorialVideosGottenListener {
    void onTutorialsError(String error);
    void onTutorialsDownloaded(TutorialVideoModel tutorialVideo);
}
