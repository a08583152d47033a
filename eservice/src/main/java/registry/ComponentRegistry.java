/*
 * Holds a shared static Pipeline whose single stage maps Object to Object through Transform(0).
 * Each instance also has two fields of its own: a CacheMap built with 0 and an AtomicReference
 * that can hold one Pipeline.
 */
package registry;

import cache.CacheMap;
import pipeline.Pipeline;
import pipeline.PipelineStage;
import transform.Transform;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

public final class ComponentRegistry {

    // Pipeline with a single Object-to-Object stage
    public static final Pipeline EMPTY_COMPONENT = new Pipeline(
    		Object.class,
    		Object.class,
    		Object.class,
    		Collections.singletonList(
    			new PipelineStage(
    				Object.class, 
    				Object.class, 
    				Object.class, 
                    Collections.emptyList(), 
                    new Transform(0), 
                    null)), 
            null);

    public final CacheMap lock = new CacheMap(0);
    /**
     * Starts empty (null), and its Pipeline can be read and replaced atomically from several
     * threads.
     */
    public final AtomicReference<Pipeline> cache = new AtomicReference<Pipeline>();
}
