/*
 * Drives a BatchWorker subclass that loads samples at most two payloads at a time. Jobs go in
 * through dispatchResult, and the test polls until every request has received exactly one result.
 * The subclass records each batch size in a shared list, and a volatile flag switches it to
 * throwing TaskException. The tests check four things: each result lands on the matching request,
 * a listener hears every sample, no batch exceeds two, and a missing payload or a failed load
 * yields a null result.
 */
package app.task;

import static org.junit.Assert.*;

import app.data.fetch.Request;
import app.data.fetch.Sample;
import app.event.Job;
import app.messaging.Payload;

import java.util.ArrayList;
import java.util.List;
import org.junit.Test;

public class BatchWorkerTest {
    private final List<Integer> batches = new ArrayList<>();
    /**
     * Volatile so that a change made on the test thread is visible to whichever thread calls
     * loadBatch.
     */
    private volatile boolean failing;

    private class Worker extends BatchWorker {
        public int getBatchSize() {
            return 2;
        }
        protected Sample[] loadBatch(Payload[] requests) throws TaskException {
            // The size is recorded before the failure check, so failed loads are counted as
            // batches too.
            batches.add(requests.length);
            if (failing) {
                throw new TaskException("cannot load");
            }
            // Each sample copies the data of the payload at the same index, which lets the test
            // match each result to its request by a single byte.
            Sample[] samples = new Sample[requests.length];
            for (int i = 0; i < samples.length; i++) {
                samples[i] = new Sample(requests[i].getData());
            }
            return samples;
        }
    }

    private static class CountedRequest extends Request {
        /**
         * Counts setResult calls, including those with null, so waitForResults can demand exactly
         * one result per request.
         */
        volatile int results;
        public void setResult(Sample s) {
            super.setResult(s);
            results++;
        }
    }

    private static Payload payload(int value) {
        Payload payload = new Payload();
        payload.setData(new byte[] {(byte) value});
        return payload;
    }

    /**
     * Polls up to 100 times at 50 ms, about five seconds in all. A request that receives two
     * results also keeps this loop waiting until it fails.
     */
    private static void waitForResults(CountedRequest[] requests) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            boolean done = true;
            for (CountedRequest r : requests) done &= r.results == 1;
            if (done) return;
            Thread.sleep(50);
        }
        fail("a request got no result");
    }

    @Test
    public void workerLoadsInBatchesAndEachRequestGetsItsSample() throws Exception {
        Worker worker = new Worker();
        List<Sample> heard = new ArrayList<>();
        worker.addListener(s -> heard.add(s));
        CountedRequest[] requests = new CountedRequest[5];
        for (int i = 0; i < requests.length; i++) {
            requests[i] = new CountedRequest();
            worker.dispatchResult(new Job(requests[i], payload(i)));
        }
        waitForResults(requests);

        for (int i = 0; i < requests.length; i++) {
            assertEquals(i, requests[i].getResult().getData()[0]);
        }
        assertEquals(5, heard.size());
        // Five jobs with a batch size of two need at least three batches, for example 2, 2 and 1.
        assertTrue(batches.size() >= 3);
        for (int size : batches) {
            assertTrue(size <= 2);
        }
    }

    @Test
    public void missingPayloadOrFailedLoadGivesNullResults() throws Exception {
        Worker worker = new Worker();
        CountedRequest[] requests = {new CountedRequest(), new CountedRequest()};
        // A job with a null payload must end with a null result, while the other job dispatched
        // next to it still gets its sample.
        worker.dispatchResult(new Job(requests[0], null));
        worker.dispatchResult(new Job(requests[1], payload(1)));
        waitForResults(requests);
        assertNull(requests[0].getResult());
        assertNotNull(requests[1].getResult());

        // With failing set, loadBatch throws after recording the size. Both requests must still
        // receive exactly one result, and that result is null.
        failing = true;
        requests = new CountedRequest[] {new CountedRequest(), new CountedRequest()};
        worker.dispatchResult(new Job(requests[0], payload(2)));
        worker.dispatchResult(new Job(requests[1], payload(3)));
        waitForResults(requests);
        assertNull(requests[0].getResult());
        assertNull(requests[1].getResult());
    }
}
