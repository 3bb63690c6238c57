// Book search with mark.js (Search/mark.js, served before this script with every page).
// The n-th <mark> of a resource is its match "i=n", in search() as in markSearch().

var searchOptions = { separateWordSearch: false };

// Fetches the resource at url and returns its matches as locators.
function search(keyword, url, href, type, title) {
    var xhr = new XMLHttpRequest();
    xhr.open('GET', url, false);
    xhr.send(null);
    var doc = new DOMParser().parseFromString(xhr.responseText, type || 'text/html');
    if (!doc.body || doc.getElementsByTagName('parsererror').length > 0) {
        doc = new DOMParser().parseFromString(xhr.responseText, 'text/html');
    }
    var results = [];
    new Mark(doc.body).mark(keyword, Object.assign({
        each: function (element) {
            var text = element.parentNode.textContent;
            var at = text.indexOf(element.textContent);
            results.push({
                href: href,
                type: type,
                title: title,
                locations: { fragments: ['i=' + results.length] },
                text: {
                    before: text.substring(Math.max(0, at - 30), at),
                    highlight: element.textContent,
                    after: text.substr(at + element.textContent.length, 30)
                }
            });
        }
    }, searchOptions));
    return results;
}

// Marks keyword on this page (in element, else the body) and shows match number index.
function markSearch(keyword, element, href, type, title, index) {
    var context = element || document.body;
    var instance = new Mark(context);
    instance.unmark({
        done: function () {
            instance.mark(keyword, Object.assign({
                done: function () {
                    var target = context.querySelectorAll('mark')[parseInt(index, 10)];
                    if (target) {
                        target.classList.add('current');
                        target.scrollIntoView();
                    }
                }
            }, searchOptions));
        }
    });
}
