package solderel.topya.Model.Skills;

/**
 * Body that renames a skill or path and changes its description. The capitalised field names are
 * the JSON keys, the same names the create forms send.
 */
public class SkillUpdate {
    private String Name;
    private String Description;

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }
}
