// Stand-in for a player analytics listener (only cast to).
package analytics

interface AnalyticsListener
