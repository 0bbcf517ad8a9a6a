package garsato.pgedit;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Provides methods for manipulating sets of training samples.
 */

final class TSet
{
    static final boolean DEBUG = false;


    //--------
    // Fields
    //--------

    // Possible mark values
    public static final int ROGUE                       = -999;

    // Fields
    Vector vec;     // Sample vector (the sample set)
    PGraph graph_built;


    //---------------
    // Constructors
    //---------------

    /**
     * @param v sample vector
     */
    TSet(Vector v)
    {
        vec = v;
    }

    /**
     * Copy constructor creates a deep copy of the TSet
     * @param ts the TSet instance to copy
     */
    TSet(TSet ts)
    {
        int s = ts.vec.size();
        vec = new Vector(s);        // no increment

        for (int i=0; i<s; i++)
            vec.addElement(new Sample((Sample)ts.vec.elementAt(i)));    // Sample copy constructor
    }


    //---------
    // Methods
    //---------

    final Vector getVector() { return vec; }


    /**
     * Classifies a Sample object using the NN rule, i.e. by evaluating
     * which sample of the training set is the nearest.
     *
     * @param x the sample to classify.
     *
     * @return label class index of the sample (=0..3).
     */
    final int nnClassify(Sample x)
    {
        Vector v = vec;     // Speeds up access
        int i = v.size()-1, dist2, min_dist2;
        Sample tmpSample = (Sample)v.elementAt(i),
                min_tmpSample;

        min_tmpSample = tmpSample;
        min_dist2 = x.sqDistanceTo(min_tmpSample);

        // Starting from the last sample and replacing only on strictly smaller distance means
        // that, among equally near samples, the one with the highest index wins. An empty vector
        // throws before this point, because elementAt(-1) is out of range.
        for(i-- ; i>=0 ; i--)   // The last sample is already the initial minimum
        {
            tmpSample = (Sample)v.elementAt(i);
            dist2 = x.sqDistanceTo(tmpSample);
            if(dist2<min_dist2)
            {
                min_dist2 = dist2;
                min_tmpSample = tmpSample;
            }
        }

        return min_tmpSample.label;
    }

    /**
     * @fn void nnClassifyAll(byte[] classMap)
     *
     * Classify all the samples
     *
     * @param classMap should be already dimensioned, results returned here
     */
    final void nnClassifyAll(byte[] classMap)
    {
        // Copying into an array avoids the Vector's synchronized elementAt call inside the
        // 65536-pixel loop.
        Sample[] vecArray = new Sample[vec.size()];
        vec.copyInto(vecArray);
        Sample x = new Sample();
        int dist2, min_dist2;
        Sample tmpSample;
        int i = 0;

        // Rows run from y=255 down to 0 and columns from 0 to 255, so classMap must hold at least
        // 65536 entries. Index i = (255-y)*256 + x; for example, the pixel (x=3, y=254) lands at
        // 259.
        for(int y=255 ; y>=0 ; y--)
        {
            for(int x_int=0 ; x_int<256 ; x_int++)
            {
                x.x = x_int;
                x.y = y;

                int size = vec.size()-1;
                Sample min_tmpSample = vecArray[size];
                min_dist2 = x.sqDistanceTo(min_tmpSample);

                for(size-- ; size>=0 ; size--)  // Speed up
                {
                    tmpSample = vecArray[size];
                    dist2 = x.sqDistanceTo(tmpSample);
                    if(dist2<min_dist2)
                    {
                        min_dist2 = dist2;
                        min_tmpSample = tmpSample;
                    }
                }

                classMap[i] = (byte)min_tmpSample.label;
                i++;
            }
        }
    }


    // PRUNING METHODS

    /**
     * Removes rogue samples from the set.
     *
     * @param graph graph instance to use for the pruning
     *
     * @return the number of samples removed
     */
    int prune(PGraph graph)
    {
        // The edges are kept until samples are removed or another graph is asked for.
        if (graph_built != graph) buildGraph(graph);

        markRogue();
        int removed = _removeRogue();
        if (removed > 0) graph_built = null;    // the edges still join removed samples
        return removed;

    }


    /**
     * Computes the edges of a graph
     *
     */
    void buildGraph(PGraph graph)
    {
        int j;
        for (int i=vec.size()-1; i>=0; i--)     // drop the edges of an earlier build
            ((Sample) vec.elementAt(i)).edgeTo.removeAllElements();

        for (int i=vec.size()-1; i>=0; i--)
        {
            // Each unordered pair is tested once, and the edge is stored on both ends, so edgeTo
            // stays symmetric.
            for (j=i-1; j>=0; j--)
            {
                Sample x = (Sample) vec.elementAt(i),
                y = (Sample) vec.elementAt(j);

                if (graph.areConnected(x, y, vec))
                {
                    x.edgeTo.addElement(y);
                    y.edgeTo.addElement(x);
                }
            }
        }

        graph_built = graph;
    }



    /**
     * Marks rogue samples
     */
    void markRogue()
    {
        // The keys act as a set, so a neighbor that appears twice in edgeTo still casts one vote.
        Hashtable neighbors = new Hashtable();      /* maps neighbors onto self */

        for (int i=vec.size()-1; i>=0; i--)
        {
            Sample x = (Sample) vec.elementAt(i);
            // Samples at the origin with label 0 are never marked, so pruning never removes them.
            if (x.x==0 && x.y==0 && x.label==0) continue;     // skip all-zero samples

            neighbors.clear();
            __addNeighborsToHash(x, neighbors);

            // Marks are all set before anything is removed, so every vote uses the unpruned
            // neighborhood.
            if (x.label != __classifyByVoting(neighbors, x.label))
                x.mark = ROGUE;
        }
    }


    // ------------------
    // PRIVATE FUNCTIONS
    // ------------------

    final void __addNeighborsToHash(Sample x, Hashtable neighbors)
    {
        int i;
        for (i=x.edgeTo.size()-1; i>=0 ; i--)
            neighbors.put(x.edgeTo.elementAt(i), x);
    }


    int __classifyByVoting(Hashtable neighbors, int currentlabel)
    {
        // Labels must lie in 0..3, or the vote count indexes out of bounds.
        int[] classVotes = new int[Globals.N_CLASSES];
        int i,
                max_votes = -1, voting = -1; // Winner of voting

        Enumeration e = neighbors.keys();
        while (e.hasMoreElements())
            classVotes[((Sample) e.nextElement()).label]++;

        // Because the scan runs from 3 down and takes a count only when it is strictly greater,
        // ties go to the lowest label. A sample with no neighbors gets a vote of 3, or keeps its
        // label if that label is 3 anyway.
        for (i=Globals.N_CLASSES-1; i>=0; i--)
            if (classVotes[i] > max_votes)
            {
                max_votes = classVotes[i];
                voting = i;
            }

        // On a tie with the current label, keep the current label
        if (voting != currentlabel && max_votes == classVotes[currentlabel])
            return currentlabel;

        return voting;
    }


    /**
     * Removes all the samples marked ROGUE
     */
    int _removeRogue()
    {
        int count = 0;

        // Removing from the end backward keeps the indices still to be visited valid.
        for (int i=vec.size()-1; i>=0; i--)
        {
            Sample q = (Sample) vec.elementAt(i);

            if (q != null && q.mark == ROGUE)
            {
                vec.removeElementAt(i);
                count++;
            }
        }

        return count;
    }
}
