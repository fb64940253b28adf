package app.layout2;

/**
 * Contains the id, the source and target group ids and the fixed flag of a group specification.
 */
public class GroupSpec
{
    /**
     * Used whenever a source or target group is not given or is null.
     */
    private static final Object DEFAULT_GROUP = "DEFAULT_EDGE_GROUP_ID";

    /**
     * The object Id of the source group.
     */
    private Object sourceGroupId;

    /**
     * The object Id of the target group.
     */
    private Object targetGroupId;

    /**
     * Id that identifies this object
     */
    private Object id;

    /**
     * Defines if the group is fixed
     */
    private boolean fixed;


    /**
     * Simple constructor for GroupSpec.
     * @param id the id of this GroupSpec.
     */
    public GroupSpec(Object id)
    {
        this(id, false, DEFAULT_GROUP, DEFAULT_GROUP);
    }

    /**
     * Simple constructor for GroupSpec.
     * @param id the id of this GroupSpec.
     * @param sourceGroup the group Id of the source group
     * @param targetGroup the group Id of the target group
     */
    public GroupSpec(Object id, Object sourceGroup, Object targetGroup)
    {
        this(id, false, sourceGroup, targetGroup);
    }

    /**
     * Constructor for GroupSpec.
     * Creates a GroupSpec that uses the default group as source and target group.
     * @param id the id of this GroupSpec.
     * @param fixed whether the group is fixed.
     */
    public GroupSpec(Object id, boolean fixed)
    {
        this(id, fixed, DEFAULT_GROUP, DEFAULT_GROUP);
    }

    /**
     * Full constructor for GroupSpec
     *
     * @param id the id of this GroupSpec.
     * @param fixed whether the group is fixed.
     * @param sourceGroup the group Id of the source group
     * @param targetGroup the group Id of the target group
     */
    public GroupSpec(Object id, boolean fixed, Object sourceGroup, Object targetGroup)
    {
        this.id = id;
        this.fixed = fixed;
        // The setters replace null with the default group, so the source and target group ids are
        // never null and equals and hashCode can call them directly.
        setSourceGroupId(sourceGroup);
        setTargetGroupId(targetGroup);
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        GroupSpec groupSpec = (GroupSpec) o;

        // All four fields take part here and in hashCode, and the two must stay in step.
        return (fixed == groupSpec.fixed) &&
                id.equals(groupSpec.id) &&
                sourceGroupId.equals(groupSpec.sourceGroupId) &&
                targetGroupId.equals(groupSpec.targetGroupId);
    }

    @Override
    public int hashCode()
    {
        // Each setter changes this hash, so a GroupSpec should not be changed while it is a key in
        // a hash-based map or set. For example, 31 * 31 * 31 * id + 31 * 31 * fixed + 31 * source
        // + target, with fixed counted as 1 or 0.
        int result = id.hashCode();
        result = 31 * result + (fixed ? 1 : 0);
        result = 31 * result + sourceGroupId.hashCode();
        result = 31 * result + targetGroupId.hashCode();
        return result;
    }

    /**
     * Method getId returns the id of this GroupSpec object.
     *
     * @return the id (type Object) of this GroupSpec object.
     */
    public Object getId()
    {
        return id;
    }

    /**
     * Method setId is used to set the id of this GroupSpec object.
     *
     * @param id the id of this GroupSpec object.
     */
    public void setId(Object id) { this.id = id; }

    /**
     * Method getSourceGroupId is used to get the object id of the source group.
     *
     * @return the object id of the source group.
     */
    public Object getSourceGroupId()
    {
        return sourceGroupId;
    }

    /**
     * Method setSourceGroupId is used to set the source group id; null selects the default group.
     *
     * @param sourceGroupId the source group id.
     */
    public void setSourceGroupId(Object sourceGroupId)
    {
        // Keeps the rule that the source group id is never null.
        if (sourceGroupId == null) {
            sourceGroupId = DEFAULT_GROUP;
        }

        this.sourceGroupId = sourceGroupId;
    }

    /**
     * Method getTargetGroupId is used to get the object id of the target group.
     *
     * @return the object id of the target group.
     */
    public Object getTargetGroupId()
    {
        return targetGroupId;
    }

    /**
     * Method setTargetGroupId is used to set the target group id; null selects the default group.
     *
     * @param targetGroupId the target group id.
     */
    public void setTargetGroupId(Object targetGroupId)
    {
        // Keeps the rule that the target group id is never null.
        if (targetGroupId == null) {
            targetGroupId = DEFAULT_GROUP;
        }

        this.targetGroupId = targetGroupId;
    }

    /**
     * Method isFixed returns true if the group is fixed.
     *
     * @return true if the group is fixed
     */
    public boolean isFixed()
    {
        return fixed;
    }

    /**
     * Method setFixed sets the value for 'Fixed'.
     *
     * @param fixed the value for 'Fixed'
     */
    public void setFixed(boolean fixed)
    {
        this.fixed = fixed;
    }

    @Override
    public String toString()
    {
        return "[ID=" + id + " groupIDs=" + sourceGroupId + "," + targetGroupId + " fixed=" + fixed + "]";
    }

}
