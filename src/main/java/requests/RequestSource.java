package requests;

import sources.Source;

/** The source that a RequestExecutor runs its requests against. */
public interface RequestSource extends Source {
}
