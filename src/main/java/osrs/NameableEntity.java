/*
 * Holds a current and a previous Username and posts a NameableNameChanged event through the client
 * callbacks each time setNames replaces them. Ordering and the Nameable accessors work on these
 * fields: compareTo delegates to Username.compareNames on currentName, and getName and getPrevName
 * return display names. getNameText and getPreviousNameText give an empty string for a missing
 * name, while getPrevName gives null.
 */
package osrs;

import net.runelite.api.Nameable;
import net.runelite.api.events.NameableNameChanged;

public class NameableEntity implements Comparable<Nameable>, Nameable {
    static ThreadUtil nameComparator;

    Username previousName;

    Username currentName;

    NameableEntity() {
    }

    public void notifyNameChanged(int dummy) {
        NameableNameChanged event = new NameableNameChanged(this);
        Client.client.getCallbacks().post(event);
    }

    public Username getNameValue(int dummy) {
        return this.currentName;
    }

    public int compareCurrent(NameableEntity other, int dummy) {
        return Username.compareNames(this.currentName, other.currentName, (short) 132);
    }

    public String getNameText(int dummy) {
        return this.currentName == null ? "" : this.currentName.getText((byte) -104);
    }

    public String getPreviousNameText(int dummy) {
        return this.previousName == null ? "" : this.previousName.getText((byte) -121);
    }

    void setNames(Username currentName, Username previousName, byte dummy) {
        // currentName is required but previousName may be null; the event is posted only after
        // both fields are set, so listeners see the new names.
        if (currentName == null) {
            throw new NullPointerException();
        } else {
            this.currentName = currentName;
            this.previousName = previousName;
            this.notifyNameChanged(-1);
        }
    }

    public Username getCurrentName() {
        return this.currentName;
    }

    @Override
    public String getPrevName() {
        Username previous = this.getPreviousNameValue();
        return previous == null ? null : previous.getDisplayName();
    }

    @Override
    public String getName() {
        return this.getCurrentName().getDisplayName();
    }

    @Override
    public int compareTo(Nameable other) {
        // The cast throws ClassCastException for a Nameable that is not a NameableEntity.
        return this.compareCurrent((NameableEntity) other, 1336181307);
    }

    public Username getPreviousNameValue() {
        return this.previousName;
    }
}
