/*
 * Robolectric tests that pin down how the mlkit.common classes and several app singletons behave.
 * The reply, failure and bundle helpers pass a Bundle to CallbackHolder.then as an already
 * completed Task, so each registration case takes one line. The other tests write through a store
 * or cache and read it back, checking what is shared per thread, per key or per context.
 */
package mlkit.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.admin.DevicePolicyManager;
import android.content.Context;
import android.os.Bundle;
import app.logging.LoggerInitializer;
import app.random.RandomBase;
import app.random.ThreadLocalRandom;
import app.signin.SignInStore;
import com.google.android.gms.tasks.Tasks;
import eventlog.LoggerOptions;
import eventlog.LoggerRegistry;
import java.io.IOException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import messaging.RegistrationClient;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MlKitCommonTest
{
	private final Context context = RuntimeEnvironment.getApplication();

	@Test public void theExecutorRunsOnTheMlHandlerThread() throws Exception
	{
		AtomicReference<String> thread = new AtomicReference<>();
		CountDownLatch done = new CountDownLatch(1);
		MainThreadExecutor.INSTANCE.execute(() -> {
			thread.set(Thread.currentThread().getName());
			done.countDown();
		});
		// await returns false after 5 seconds, so a task that never runs fails the test instead of
		// hanging it.
		assertTrue(done.await(5, TimeUnit.SECONDS));
		assertEquals("MLHandler", thread.get());

		AtomicReference<Object> queue = new AtomicReference<>();
		// ThreadQueues.queues is read inside the thread that the wrapped factory made; the join
		// below makes that write visible before the check.
		Thread worker = new ThreadFactoryWrapper(Executors.defaultThreadFactory()).newThread(() -> queue.set(ThreadQueues.queues.get()));
		worker.start();
		worker.join();
		assertTrue(queue.get() instanceof java.util.ArrayDeque);
	}

	private static Object reply(Bundle bundle) throws Exception
	{
		return new CallbackHolder(new RegistrationClient()).then(Tasks.forResult(bundle));
	}

	private static String failure(Bundle bundle)
	{
		try
		{
			reply(bundle);
			// fail throws AssertionError, which is an Error, so the catch of Exception below does
			// not take it; the return only satisfies the compiler.
			fail();
			return null;
		}
		catch (Exception e)
		{
			assertTrue(e instanceof IOException);
			return e.getMessage();
		}
	}

	private static Bundle bundle(String key, String value)
	{
		Bundle bundle = new Bundle();
		bundle.putString(key, value);
		return bundle;
	}

	@Test public void registrationRepliesFollowTheirOrder() throws Exception
	{
		// registration_id wins over an error in the same bundle.
		Bundle both = bundle("registration_id", "reg-1");
		both.putString("error", "ignored");
		assertEquals("reg-1", reply(both));
		assertEquals("yes", reply(bundle("unregistered", "yes")));
		assertEquals("INSTANCE_ID_RESET", failure(bundle("error", "RST")));
		assertEquals("TOO_MANY_REGISTRATIONS", failure(bundle("error", "TOO_MANY_REGISTRATIONS")));
		// A bundle with neither known key, or no bundle at all, gives SERVICE_NOT_AVAILABLE.
		assertEquals("SERVICE_NOT_AVAILABLE", failure(bundle("other", "x")));
		assertEquals("SERVICE_NOT_AVAILABLE", failure(null));

		// Built with 6, the holder keeps a CountDownLatch in tracker; one onFailure must take its
		// count from 6 straight to 0.
		CallbackHolder latch = new CallbackHolder(6);
		latch.onFailure(new Exception());
		assertEquals(0, ((CountDownLatch) latch.tracker).getCount());
	}

	@Test public void preferencesMoveToDeviceStorageWhileEncrypted()
	{
		StorageContextProvider provider = new StorageContextProvider(context);
		provider.getPreferences().edit().putString("k", "plain").commit();
		assertEquals("plain", provider.getPreferences().getString("k", null));
		// Once Robolectric reports storage encryption as active, the value written before must
		// still be found, so any switch of storage has to keep existing keys.
		shadowOf(context.getSystemService(DevicePolicyManager.class)).setStorageEncryptionStatus(DevicePolicyManager.ENCRYPTION_STATUS_ACTIVE);
		assertEquals("plain", provider.getPreferences().getString("k", null));
	}

	@Test public void singletonsAndCaches()
	{
		new LoggerInitializer(null);
		// Options built separately with equal fields must reach the same logger; changing only the
		// boolean gives a different one.
		Object common = LoggerRegistry.loggers.get(new LoggerOptions("common", true, 1));
		assertSame(common, LoggerRegistry.loggers.get(new LoggerOptions("common", true, 1)));
		assertNotSame(common, LoggerRegistry.loggers.get(new LoggerOptions("common", false, 1)));

		assertSame(SignInStore.getInstance(context), SignInStore.getInstance(context.getApplicationContext()));
		// The store is expected to read this preferences file, which the test writes directly.
		context.getSharedPreferences("com.google.android.gms.signin", 0).edit().putString("account", "ana").commit();
		assertEquals("ana", SignInStore.getInstance(context).getString("account"));
		try
		{
			SignInStore.getInstance(null);
			fail();
		}
		catch (NullPointerException expected)
		{
		}
		try
		{
			MlKitContext.getInstance();
			fail();
		}
		catch (IllegalStateException expected)
		{
			assertEquals("MlKitContext has not been initialized", expected.getMessage());
		}

		// The app's own ThreadLocalRandom: each thread must get its own Random and keep getting
		// the same one.
		ThreadLocalRandom random = (ThreadLocalRandom) RandomBase.platformRandom;
		assertSame(random.getRandom(), random.getRandom());
		AtomicReference<Object> other = new AtomicReference<>();
		Thread thread = new Thread(() -> other.set(random.getRandom()));
		thread.start();
		try
		{
			thread.join();
		}
		catch (InterruptedException e)
		{
			throw new AssertionError(e);
		}
		assertNotSame(random.getRandom(), other.get());
		RandomBase.Default.nextInt();
	}
}
