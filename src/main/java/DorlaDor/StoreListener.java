package DorlaDor;

/** The user's receiver of ObjectStore events. */
public interface StoreListener extends EngineListener {
}
