package DorlaDor;

/** The user's receiver of CallbackAdapter records. */
public interface RecordListener extends RecordHandler {
}
