package execution;

// The context a value is read in.
public interface ExecutionContext {
}
