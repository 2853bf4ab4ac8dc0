/*
 * Delivers a received PlayerSkillModel to whoever asked for skill details.
 */
package solderel.topya.listeners;

import solderel.topya.Model.Skills.Player.PlayerSkillModel;

public interface GetSkillDetails {
    void onSkillDetailsReceived(PlayerSkillModel playerSkillModel);
}
