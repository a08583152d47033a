/*
 * Runs one of two jobs against an InstallationManager, chosen by task. Task 1 reads the stored
 * installation entry, then registers or refreshes it, writes the result back and reports it. Every
 * other value calls manager.process(). Each store access calls ensureActive and holds both the
 * static LOCK monitor and a ProcessLock acquired for the app context. The register or fetchToken
 * step runs between the two store accesses, outside both locks. The outcome reaches the manager
 * through notifyResult or notifyError.
 */
package installations;

import core.AppIdProvider;
import lock.ProcessLock;
import store.InstallationEntry;

import java.io.IOException;
import java.util.Iterator;

public final class InstallationTask implements Runnable {
	
	/**
	 * Only the value 1 selects the read-refresh-write path; 0 and every other value call
	 * process().
	 */
	public final int task;
	public final InstallationManager manager;

	public InstallationTask(InstallationManager manager, int taskId) {
		
		this.task = taskId;
		this.manager = manager;
	}

	@Override
	public final void run() {
		switch (task) {
		case 0:
			manager.process();
			return;
			
		case 1:
			{
				// The same monitor and ProcessLock guard both the read and the later write, but
				// nothing holds them while the entry is being refreshed.
				Object monitor = InstallationManager.LOCK;
				InstallationEntry entry;
				synchronized (monitor) {
					AppIdProvider app = manager.app;
					app.ensureActive();
					ProcessLock processLock = ProcessLock.acquire(app.context);
					try {
						entry = manager.store.read();
					} finally {
						// acquire may return null, and release is called only on a lock that was
						// actually obtained.
						if (processLock != null) {
							processLock.release();
						}
					}
				}
				InstallationEntry updated;
				try {
					if (false) {
						throw (InstallationException) null;
					}
					int status = entry.status;
					// Statuses 5 and 3 go through registration, the rest refresh only when needed
					if (status != 5 && status != 3) {
						if (!manager.policy.needsRefresh(entry)) {
							// When no refresh is needed the task ends here, with no write and no
							// callback.
							return;
						}
						updated = manager.fetchToken(entry);
					} else {
						updated = manager.register(entry);
					}
				} catch (InstallationException e) {
					// On failure the stored entry is left unchanged and only the error is
					// reported.
					manager.notifyError(e);
					return;
				}
				synchronized (monitor) {
					AppIdProvider app = manager.app;
					app.ensureActive();
					ProcessLock processLock = ProcessLock.acquire(app.context);
					try {
						manager.store.write(updated);
					} finally {
						if (processLock != null) {
							processLock.release();
						}
					}
				}
				synchronized (manager) {
					if (manager.listeners.size() != 0 && !entry.id.equals(updated.id)) {
						// Any registered listener ends in an exception here
						Iterator iterator = manager.listeners.iterator();
						if (iterator.hasNext()) {
							if (iterator.next() == null) {
								throw null;
							}
							throw new ClassCastException();
						}
					}
				}
				// Only status 4 stores the new id in cachedId, under the manager's own monitor.
				if (updated.status == 4) {
					String id = updated.id;
					synchronized (manager) {
						manager.cachedId = id;
					}
				}
				// Status 5 reports an InstallationException and status 1 or 2 reports an
				// IOException; any other status, such as 4, is passed to notifyResult.
				int status = updated.status;
				if (status == 5) {
					manager.notifyError(new InstallationException());
				} else if (status != 2 && status != 1) {
					manager.notifyResult(updated);
				} else {
					manager.notifyError(new IOException("Installation ID could not be validated with the Firebase servers (maybe it was deleted). Firebase Installations will need to create a new Installation ID and auth token. Please retry your last request."));
				}
				return;
			}
			
		default:
			manager.process();
			return;
		}
	}
}
